/*
 * Stands in for the back office's report printing (the PDFs that PrintDocument2 and
 * GetDebtorAgingPDF answer): a plain A4 PDF of a title, some lines and tables of rows, made with
 * OpenPDF.
 */
package com.cytato.freely.stubs;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

final class PdfReport {

	private final ByteArrayOutputStream Out = new ByteArrayOutputStream();
	private final Document Doc = new Document(PageSize.A4.rotate());
	private final Font Small = FontFactory.getFont(FontFactory.HELVETICA, 8);

	PdfReport(String title) {
		PdfWriter.getInstance(Doc, Out);
		Doc.open();
		Doc.add(new Paragraph(title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
	}

	void Line(String text) {
		Doc.add(new Paragraph(text, FontFactory.getFont(FontFactory.HELVETICA, 10)));
	}

	void Table(String[] columns, JSONArray rows) {
		PdfPTable t = new PdfPTable(columns.length);
		t.setWidthPercentage(100);
		t.setSpacingBefore(6);
		for (String c : columns) t.addCell(new Paragraph(c, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8)));
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.optJSONObject(i);
			for (String c : columns) t.addCell(new Paragraph(r == null || r.isNull(c) ? "" : String.valueOf(r.opt(c)), Small));
		}
		Doc.add(t);
	}

	byte[] Close() {
		Doc.close();
		return Out.toByteArray();
	}
}
