/*
 * Shows one debtor's details read-only and lets the user open an address in a maps app or dial one
 * of the debtor's phone numbers. onCreate fills the views bound in InitComponent from the shared
 * static record frmTabDebtor.DebtorRecord and attaches the image click handlers. A tap on an image
 * stores the requested action in sButton and shows a YES/NO prompt. Both of its buttons call back
 * into the dialog onClick, which reads sButton to pick the action. Dialing goes through
 * hasPermissions and asks for CALL_PHONE when it is not yet granted.
 */
package com.cytato.freely.i_invoice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;

public class frmDebtorMaster extends IngeniousBaseForm implements View.OnClickListener,DialogInterface.OnClickListener
{
	TextView txtPriceCategory,txtDebtorType,txtMultiPrice;
	TextView txtDebtorName,txtDesc2,txtDebtorCode,
	txtAddress1,txtAddress2,txtAddress3,txtAddress4,
	txtDelAddress1,txtDelAddress2,txtDelAddress3,txtDelAddress4,
	txtPhone1,txtPhone2;
	ImageView imgAddress,imgDelAddress,imgContact;
	/**
	 * Carries the pending action between the two onClick methods: "Address", "DelAddress" or
	 * "Phone". It starts empty, so a dialog click before any image tap matches no branch and does
	 * nothing.
	 */
	String sButton = "";
	CheckBox chkIsActive,chkIsGroupCompany;

	/**
	 * Request code sent with every CALL_PHONE permission request made in this class.
	 */
	private static final int REQUEST = 112;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// The layout is set before super.onCreate so that views exist for any lookup made from
			// then on; findViewById returns null when no matching view is in the content.
			setContentView(R.layout.activity_frm_debtor_master);
			
		super.onCreate(savedInstanceState);
		// With no record set, the views stay as the layout draws them and no image gets a click
		// listener, so no map or call action can start. Every getter result is dereferenced with
		// toString, so a null field throws, and the catch only prints the message, leaving the
		// remaining views unfilled.
		if(frmTabDebtor.DebtorRecord!=null)
		{
			txtDebtorCode.setText(frmTabDebtor.DebtorRecord.getAccNo().toString());
			txtDebtorName.setText(frmTabDebtor.DebtorRecord.getCompanyName().toString());
			txtDesc2.setText(frmTabDebtor.DebtorRecord.getDesc2().toString());
			chkIsActive.setChecked(frmTabDebtor.DebtorRecord.isActive());
			chkIsGroupCompany.setChecked(frmTabDebtor.DebtorRecord.isGroupCompany());
			txtPriceCategory.setText(frmTabDebtor.DebtorRecord.getPriceCategory().toString());
			txtDebtorType.setText(frmTabDebtor.DebtorRecord.getDebtorType().toString());
			txtMultiPrice.setText(frmTabDebtor.DebtorRecord.getMultiPrice().toString());
			
			txtAddress1.setText(frmTabDebtor.DebtorRecord.getAddress1().toString());
			txtAddress2.setText(frmTabDebtor.DebtorRecord.getAddress2().toString());
			txtAddress3.setText(frmTabDebtor.DebtorRecord.getAddress3().toString());
			txtAddress4.setText(frmTabDebtor.DebtorRecord.getAddress4().toString());
			
			txtDelAddress1.setText(frmTabDebtor.DebtorRecord.getDeliverAddr1().toString());
			txtDelAddress2.setText(frmTabDebtor.DebtorRecord.getDeliverAddr2().toString());
			txtDelAddress3.setText(frmTabDebtor.DebtorRecord.getDeliverAddr3().toString());
			txtDelAddress4.setText(frmTabDebtor.DebtorRecord.getDeliverAddr4().toString());
			
			imgAddress.setOnClickListener(this);
			imgDelAddress.setOnClickListener(this);
			
			txtPhone1.setText(frmTabDebtor.DebtorRecord.getPhone1().toString());
			txtPhone2.setText(frmTabDebtor.DebtorRecord.getPhone2().toString());
			
			imgContact.setOnClickListener(this);
			
			// The check boxes only mirror the record; turning off clicks keeps the user from
			// changing them on this screen.
			chkIsGroupCompany.setClickable(false);
			chkIsActive.setClickable(false);
		}
		}
		catch(Exception Ex)
{
	System.out.print(Ex.getMessage());
}
		
	}
	
	/**
	 * Binds each field to its view in the layout set in onCreate, and all of them must be bound
	 * before onCreate fills them. A failure here is swallowed and leaves later fields null, so the
	 * fill in onCreate then stops at the first null view.
	 */
	@Override
	public void InitComponent() {
		try{
		txtDebtorCode = (TextView) findViewById(R.id.DebtorEntry_lblDebtorCode);
		txtDebtorName = (TextView) findViewById(R.id.DebtorEntry_lblCompanyName);
		txtDesc2 = (TextView) findViewById(R.id.DebtorEntry_lblDesc);
		chkIsGroupCompany = (CheckBox) findViewById(R.id.DebtorEntry_chkIsGroupCompany);
		chkIsActive = (CheckBox) findViewById(R.id.DebtorEntry_chkIsActive);
		
		txtPriceCategory = (TextView) findViewById(R.id.DebtorEntry_txtPriceCategory);
		txtDebtorType = (TextView) findViewById(R.id.DebtorEntry_txtDebtorType);
		txtMultiPrice = (TextView) findViewById(R.id.DebtorEntry_txtMultiPrice);
		
		imgAddress = (ImageView) findViewById(R.id.imgAddress);
		imgDelAddress = (ImageView) findViewById(R.id.imgDelAddress);
		imgContact = (ImageView) findViewById(R.id.imgContact);
		
		txtAddress1 = (TextView) findViewById(R.id.DebtorEntry_lblAddress1);
		txtAddress2 = (TextView) findViewById(R.id.DebtorEntry_lblAddress2);
		txtAddress3 = (TextView) findViewById(R.id.DebtorEntry_lblAddress3);
		txtAddress4 = (TextView) findViewById(R.id.DebtorEntry_lblAddress4);
		
		txtDelAddress1 = (TextView) findViewById(R.id.DebtorEntry_lblDelAddress1);
		txtDelAddress2 = (TextView) findViewById(R.id.DebtorEntry_lblDelAddress2);
		txtDelAddress3 = (TextView) findViewById(R.id.DebtorEntry_lblDelAddress3);
		txtDelAddress4 = (TextView) findViewById(R.id.DebtorEntry_lblDelAddress4);
		
		txtPhone1= (TextView) findViewById(R.id.DebtorEntry_txtPhone1);
		txtPhone2 = (TextView) findViewById(R.id.DebtorEntry_txtPhone2);
		}
		catch(Exception Ex){
			
		}
		
	}

	/**
	 * Every image uses the same prompt; only the stored action and the message differ. The
	 * activity is passed as both the YES and the NO listener, so the choice arrives in
	 * onClick(DialogInterface, int) as which.
	 */
	@Override
	public void onClick(View view){
		if(view.getId() == R.id.imgAddress){
			sButton = "Address";
			AlertDialog.Builder Dialog = new AlertDialog.Builder(this);
			Dialog.setMessage(String.format(getString(R.string.appDoYouWantToOpenMaps)))
			.setTitle(getString(R.string.DialogShortTitle))
			.setPositiveButton("YES",this)
			.setNegativeButton("NO",this).show();
		}
		else if(view.getId() == R.id.imgDelAddress){
			sButton = "DelAddress";
			AlertDialog.Builder Dialog = new AlertDialog.Builder(this);
			Dialog.setMessage(String.format(getString(R.string.appDoYouWantToOpenMaps)))
			.setTitle(getString(R.string.DialogShortTitle))
			.setPositiveButton("YES",this)
			.setNegativeButton("NO",this).show();
		}
		else if(view.getId() == R.id.imgContact){
			sButton = "Phone";
			AlertDialog.Builder Dialog = new AlertDialog.Builder(this);
			Dialog.setMessage(String.format(getString(R.string.appDoYouWantToCallNumber)))
			.setTitle(getString(R.string.DialogShortTitle))
			.setPositiveButton("YES",this)
			.setNegativeButton("NO",this).show();
		}
	}
	/**
	 * Returns false at the first permission not granted. It returns true below API 23, where
	 * permissions are granted at install, when context or permissions is null, or when every
	 * permission is granted. For example, CALL_PHONE denied on API 26 gives false.
	 */
	private static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Acts only on BUTTON_POSITIVE, so NO closes the prompt with nothing done, and sButton selects
	 * the action. Any exception, such as one from a null record field, is shown in an Exception
	 * dialog whose button only closes it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			if(sButton.toString().equals("Address")){
		        if(which==DialogInterface.BUTTON_POSITIVE)
		        {  
		        	// Builds a maps search from the address lines joined by '+'. For example, "1
		        	// Main St", "Town", "State" and "1000" give "geo:0,0?q= 1 Main St+Town+State+1000". If no
		        	// activity in the named package can handle it, startActivity throws and the
		        	// catch below shows the message.
		        	Uri gmmIntentUri = Uri.parse(String.format("geo:0,0?q= %s+%s+%s+%s",
							frmTabDebtor.DebtorRecord.getAddress1().toString(),
							frmTabDebtor.DebtorRecord.getAddress2().toString(),
							frmTabDebtor.DebtorRecord.getAddress3().toString(),
							frmTabDebtor.DebtorRecord.getAddress4().toString()));
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					mapIntent.setPackage("com.google.android.apps.maps");
					startActivity(mapIntent);
		        }
			}else if(sButton.toString().equals("DelAddress")){
		        if(which==DialogInterface.BUTTON_POSITIVE)
				{  
		        	// Builds the same kind of search as the billing address above, from the four
		        	// delivery lines.
		        	Uri gmmIntentUri = Uri.parse(String.format("geo:0,0?q= %s+%s+%s+%s",
							frmTabDebtor.DebtorRecord.getDeliverAddr1().toString(),
							frmTabDebtor.DebtorRecord.getDeliverAddr2().toString(),
							frmTabDebtor.DebtorRecord.getDeliverAddr3().toString(),
							frmTabDebtor.DebtorRecord.getDeliverAddr4().toString()));
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					mapIntent.setPackage("com.google.android.apps.maps");
					startActivity(mapIntent);
				}
			}else if(sButton.toString().equals("Phone")){
				if(which == DialogInterface.BUTTON_POSITIVE){
					// When both numbers are filled, the user picks one from a list with nothing
					// preselected (-1). Item index 0 dials Phone1 and index 1 dials Phone2.
					if(frmTabDebtor.DebtorRecord.getPhone1().toString().length()>0 && frmTabDebtor.DebtorRecord.getPhone2().toString().length()>0){
			        	final CharSequence[ ] items = {
			        		    frmTabDebtor.DebtorRecord.getPhone1().toString(),
			        			frmTabDebtor.DebtorRecord.getPhone2().toString()};
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
				        builder.setTitle("Select Phone No");
				        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				            @Override
							public void onClick(DialogInterface dialog, int item) {
								// A SecurityException from starting the call is swallowed, so
								// nothing is dialed and no message is shown.
								try {
									switch (item) {
										case 0: {
											// From API 23 the call needs CALL_PHONE granted at run
											// time. When it is missing, this tap only asks for the
											// permission and does not dial, so the user has to
											// pick the number again afterwards.
											if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
												if (!hasPermissions(frmDebtorMaster.this, Manifest.permission.CALL_PHONE)) {
													final String[] PERMISSIONS = {
															Manifest.permission.CALL_PHONE
													};
													ActivityCompat.requestPermissions(frmDebtorMaster.this, PERMISSIONS, REQUEST);
												} else {
													Intent intent = new Intent(Intent.ACTION_CALL);
													intent.setData(Uri.parse("tel:" + frmTabDebtor.DebtorRecord.getPhone1().toString()));
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													frmDebtorMaster.this.startActivity(intent);
												}
											} else{
												Intent intent = new Intent(Intent.ACTION_CALL);
												intent.setData(Uri.parse("tel:" + frmTabDebtor.DebtorRecord.getPhone1().toString()));
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												frmDebtorMaster.this.startActivity(intent);
											}
										}
										break;
										case 1: {
											if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
													if (!hasPermissions(frmDebtorMaster.this, Manifest.permission.CALL_PHONE)) {
														final String[] PERMISSIONS = {
																Manifest.permission.CALL_PHONE
														};
														ActivityCompat.requestPermissions(frmDebtorMaster.this, PERMISSIONS, REQUEST);
													} else {
														Intent intent = new Intent(Intent.ACTION_CALL);
														intent.setData(Uri.parse("tel:" + frmTabDebtor.DebtorRecord.getPhone2().toString()));
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														frmDebtorMaster.this.startActivity(intent);
													}
												}
											}else{
												Intent intent = new Intent(Intent.ACTION_CALL);
												intent.setData(Uri.parse("tel:" + frmTabDebtor.DebtorRecord.getPhone2().toString()));
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												frmDebtorMaster.this.startActivity(intent);
											}
										}
										break;
									}
								} catch (SecurityException e) {
								}
				            }
				        });

				        final AlertDialog alert = builder.create();
				         alert.show();
			        }  
		        else if(which == DialogInterface.BUTTON_POSITIVE){
		        	if(!hasPermissions(this, Manifest.permission.CALL_PHONE)){
		        		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST);
		        	}else if(frmTabDebtor.DebtorRecord.getPhone1().toString().length()>0){
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + frmTabDebtor.DebtorRecord.getPhone1().toString()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
		        	}else if(frmTabDebtor.DebtorRecord.getPhone2().toString().length()>0){
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + frmTabDebtor.DebtorRecord.getPhone2().toString()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
		        	}
		        }
		        }
			}
		}catch(Exception ex){
	        new AlertDialog.Builder(this)
	        .setTitle("Exception")
	        .setMessage(ex.getMessage())
	        .setPositiveButton("YES",new DialogInterface.OnClickListener() 
			{
			    public void onClick(DialogInterface dialog, int which) 
			    {
			    }
			}).show();
		}
        
	}
}
