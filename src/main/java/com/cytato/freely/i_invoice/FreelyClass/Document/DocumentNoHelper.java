/*
 * Builds document numbers from per-type patterns and counters that are stored as strings in
 * SharedPreferences. The constructor reads nine pattern and counter pairs, and the DocumentFormat
 * passed in picks which pair GenerateDocumentNo and Commit use. GenerateDocumentNo only formats
 * the current number; Commit is what consumes it by writing the advanced counter back. Commit does
 * not change the cached field, so a new helper is needed to see the new value.
 */
package com.cytato.freely.i_invoice.FreelyClass.Document;

import android.content.SharedPreferences;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DocumentNoHelper {
	
	/**
	 * Each pair is read in its own try, so a counter that is not a number falls back to 1 without
	 * touching the others.
	 */
	public DocumentNoHelper(SharedPreferences sp, DocumentFormat df) {
		try
		{
			this.SharedPreferences = sp;
			this.documentFormat = df;
			
			try
			{
				this.SOFormatName = sp.getString("prefSODocFormat", "SO <0000>");
				// The pattern is read before the counter is parsed, so a bad counter still keeps
				// its pattern; field initializers have already run, so a failed getString leaves
				// the pattern empty.
				this.SONextNumber = Integer.parseInt(sp.getString("prefSONextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.SONextNumber = 1;
			}

			try
			{
				this.CSFormatName = sp.getString("prefCSDocFormat", "CS <0000>");
				this.CSNextNumber = Integer.parseInt(sp.getString("prefCSNextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.CSNextNumber = 1;
			}

			try
			{
				this.IVFormatName = sp.getString("prefIVDocFormat", "IV <0000>");
				this.IVNextNumber = Integer.parseInt(sp.getString("prefIVNextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.IVNextNumber = 1;
			}

			try
			{
				this.DOFormatName = sp.getString("prefDODocFormat", "DO <0000>");
				this.DONextNumber = Integer.parseInt(sp.getString("prefDONextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.DONextNumber = 1;
			}
			
			try
			{
				this.SKFormatName = sp.getString("prefSKDocFormat", "SK <0000>");
				this.SKNextNumber = Integer.parseInt(sp.getString("prefSKNextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.SKNextNumber = 1;
			}
			
			try
			{
				// The default pattern for AR payments uses an OR prefix, not AR.
				this.ARFormatName = sp.getString("prefARDocFormat", "OR <0000>");
				this.ARNextNumber = Integer.parseInt(sp.getString("prefARNextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.ARNextNumber = 1;
			}
			
			try
			{
				// Unlike the other defaults, the consignment pattern has no space before the
				// number token.
				this.CSGNIVFormatName = sp.getString("prefCSGNIVDocFormat", "CSGN-IV<0000>");
				this.CSGNIVNextNumber = Integer.parseInt(sp.getString("prefCSGNIVNextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.CSGNIVNextNumber = 1;
			}
			
			try
			{
				this.SIFormatName = sp.getString("prefSIDocFormat", "SI <0000>");
				this.SINextNumber = Integer.parseInt(sp.getString("prefSINextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.SINextNumber = 1;
			}
			
			try
			{
				this.SAFormatName = sp.getString("prefSADocFormat", "SA <0000>");
				this.SANextNumber = Integer.parseInt(sp.getString("prefSANextNumber", "1"));
			}
			catch(Exception ex)
			{
				this.SANextNumber = 1;
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	private String SOFormatName = "";
	public String getARFormatName() {
		return ARFormatName;
	}
	public int getARNextNumber() {
		return ARNextNumber;
	}
	public String getCSFormatName() {
		return CSFormatName;
	}
	public int getCSNextNumber() {
		return CSNextNumber;
	}
	public String getSKFormatName() {
		return SKFormatName;
	}
	public int getSKNextNumber() {
		return SKNextNumber;
	}
	public String getDOFormatName() {
		return DOFormatName;
	}
	public int getDONextNumber() {
		return DONextNumber;
	}
	public String getIVFormatName() {
		return IVFormatName;
	}
	public int getIVNextNumber() {
		return IVNextNumber;
	}
	public String getSOFormatName() {
		return SOFormatName;
	}
	public int getSONextNumber() {
		return SONextNumber;
	}
	
	public int getCSGNIVNextNumber() {
		return CSGNIVNextNumber;
	}
	public String getCSGNIVFormatName() {
		return CSGNIVFormatName;
	}
	
	public String getSIFormatName() {
		return SIFormatName;
	}
	
	public int getSINextNumber() {
		return SINextNumber;
	}
	
	public String getSAFormatName() {
		return SAFormatName;
	}
	
	public int getSANextNumber() {
		return SANextNumber;
	}
	
	public SharedPreferences getSharedPreferences() {
		return SharedPreferences;
	}

	public DocumentFormat getDocumentFormat() {
		return documentFormat;
	}

	private int SONextNumber = 0;
	private String CSFormatName = "";
	private String IVFormatName = "";
	private String DOFormatName = "";
	private String SKFormatName = "";
	private String ARFormatName = "";
	
	private int ARNextNumber = 0;
	private int CSNextNumber = 0;
	private int IVNextNumber = 0;
	private int DONextNumber = 0;
	private int SKNextNumber = 0;
	
	private int CSGNIVNextNumber = 0;
	private String CSGNIVFormatName = "";
	
	private String SIFormatName = "";
	private int SINextNumber = 0;
	
	private String SAFormatName = "";
	private int SANextNumber = 0;
	
	private SharedPreferences SharedPreferences = null;
	
	/**
	 * The constructor always overwrites this with the value passed in.
	 */
	private DocumentFormat documentFormat = DocumentFormat.SalesOrder;
	
	// A <...> token is replaced by the zero-padded next number, a {...} token by the date in that pattern.
	public String GenerateDocumentNo(Date dt)
	{
		String format = "";
		
		int nextNumber = 0;
		
		// Picks the pattern and counter for the current type, and StockOut shares the SO pair with
		// SalesOrder; a type that matches no branch keeps an empty pattern and gets an empty
		// string below.
		if(this.documentFormat == DocumentFormat.StockIn)
		{
			format = this.SIFormatName;
			nextNumber = this.SINextNumber;
		}
		else if(this.documentFormat == DocumentFormat.StockOut || this.documentFormat == DocumentFormat.SalesOrder)
		{
			format = this.SOFormatName;
			nextNumber = this.SONextNumber;
		}
		else if(this.documentFormat == DocumentFormat.CashSales)
		{
			format = this.CSFormatName;
			nextNumber = this.CSNextNumber;
		}
		else if(this.documentFormat == DocumentFormat.Invoice)
		{
			format = this.IVFormatName;
			nextNumber = this.IVNextNumber;
		}
		else if(this.documentFormat == DocumentFormat.DeliveryOder)
		{
			format = this.DOFormatName;
			nextNumber = this.DONextNumber;
		}
		else if(this.documentFormat == DocumentFormat.StockTake)
		{
			format = this.SKFormatName;
			nextNumber = this.SKNextNumber;
		}
		else if(this.documentFormat == DocumentFormat.ARPayment)
		{
			format = this.ARFormatName;
			nextNumber = this.ARNextNumber;
		}
		else if(this.documentFormat == DocumentFormat.StockAdjustment)
		{
			format = this.SAFormatName;
			nextNumber = this.SANextNumber;
		}
		else if(this.documentFormat == DocumentFormat.ConsignmentInvoice)
		{
			format = this.CSGNIVFormatName;
			nextNumber = this.CSGNIVNextNumber;
		}
		
		// A pattern needs a complete <...> or {...} pair; otherwise no number is produced.
		if(!((format.contains("<") && format.contains(">")) || (format.contains("{") && format.contains("}"))))
			return "";
		
		String result = "";
		
		//For Old Format
		if((format.contains("<") & format.contains(">")))
		{
			String currentFormat = "";
			
			int readerStatus = 0;
			
			int count = 0;
			
			// Collects the characters from < through >, counting all but the >; for SO <0000> that
			// gives currentFormat <0000> and a count of 5.
			for(int i = 0; i <= format.length() - 1; i++)
			{
				Character startToken = format.charAt(i);
				
				Character endtToken = format.charAt(i);
				
				if(startToken.equals('<'))
					readerStatus = 1;
				
				if(endtToken.equals('>'))
				{
					currentFormat += format.charAt(i);
					readerStatus = 0;
				}
				
				if(readerStatus != 0)
				{
					count++;
					currentFormat += format.charAt(i);
				}
			}
			
			currentFormat.replace("<", "").replace(">", "");
			
			try
			{
				String fmtResult = "";
				// The width is the count minus the < itself, so <0000> pads to 4 digits: number 7
				// becomes 0007 and SO <0000> becomes SO 0007, while a number longer than the width
				// prints in full.
				fmtResult = String.format("%s", count > 0 ? (count - 1) : count);

				fmtResult = String.format("%0" + fmtResult + "d", nextNumber);

				result = format.replace(currentFormat, "@").replace("@", fmtResult);
			}
			catch(Exception ex)
			{
				result = "";
			}
		}
		
		//For New Format
		if((format.contains("{") & format.contains("}")))
		{
			String currentFormat = "";
			
			int readerStatus = 0;
			
			int count = 0;
			
			// When a <...> token was already filled, the date goes into that result, so
			// IV{yyMM}<0000> with number 7 becomes IV, then the year and month of dt as four
			// digits, then 0007.
			String targetFormat = result.length() > 0 ? result : format;
			
			for(int i = 0; i <= format.length() - 1; i++)
			{
				Character startToken = format.charAt(i);
				
				Character endtToken = format.charAt(i);
				
				if(startToken.equals('{'))
					readerStatus = 1;
				
				if(endtToken.equals('}'))
				{
					currentFormat += format.charAt(i);
					readerStatus = 0;
				}
				
				if(readerStatus != 0)
				{
					count++;
					currentFormat += format.charAt(i);
				}
			}
			
			// The text between the braces is used as a SimpleDateFormat pattern; if that pattern
			// is invalid the error is swallowed, leaving the <...> result, or an empty string when
			// the pattern has only a {...} token.
			currentFormat = currentFormat.replace("{", "").replace("}", "");
			
			String replacedFormat = targetFormat.replace("{" + currentFormat + "}", "$");
			
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat(currentFormat);
				
				String sdfStr = sdf.format(dt);
				
				result = replacedFormat.replace("$", sdfStr);
			}
			catch(Exception ex)
			{
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the number the current type's document should use and stores that number plus one,
	 * as a string, under the type's preference key; a counter at 7 returns 7 and saves 8.
	 */
	public int Commit()
	{
		int result = 0;
		
		String preferenceName = "";
		
		if(this.documentFormat == DocumentFormat.StockIn)
		{
			result = this.SINextNumber;
			
			preferenceName = "prefSINextNumber";
		}
		else if(this.documentFormat == DocumentFormat.StockOut || this.documentFormat == DocumentFormat.SalesOrder)
		{
			result = this.SONextNumber;
			
			preferenceName = "prefSONextNumber";
		}
		else if(this.documentFormat == DocumentFormat.CashSales)
		{
			result = this.CSNextNumber;
			
			preferenceName = "prefCSNextNumber";
		}
		else if(this.documentFormat == DocumentFormat.Invoice)
		{
			result = this.IVNextNumber;
			
			preferenceName = "prefIVNextNumber";
		}
		else if(this.documentFormat == DocumentFormat.DeliveryOder)
		{
			result = this.DONextNumber;
			
			preferenceName = "prefDONextNumber";
		}
		else if(this.documentFormat == DocumentFormat.StockTake)
		{
			result = this.SKNextNumber;
			
			preferenceName = "prefSKNextNumber";
		}
		else if(this.documentFormat == DocumentFormat.ARPayment)
		{
			result = this.ARNextNumber;
			
			preferenceName = "prefARNextNumber";
		}
		else if(this.documentFormat == DocumentFormat.StockAdjustment)
		{
			result = this.SANextNumber;
			
			preferenceName = "prefSANextNumber";
		}
		else if(this.documentFormat == DocumentFormat.ConsignmentInvoice)
		{
			result = this.CSGNIVNextNumber;
			
			preferenceName = "prefCSGNIVNextNumber";
		}
		
		// Editor.commit writes synchronously, so the new counter is saved before this method
		// returns.
		SharedPreferences.edit().putString(preferenceName, String.format("%s", result + 1)).commit();
		
		return result;
	}
}
