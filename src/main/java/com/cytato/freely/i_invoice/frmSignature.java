/*
 * Lets the user draw a signature for the current sales document and attaches the drawn bitmap to
 * that document's record, which is held in a static field of the entry form that DocType()
 * selects. onCreate wires the signature pad and the Clear and Save buttons. If the record already
 * carries a signature, it then loads it into the pad and locks the pad and both buttons. Save
 * takes the pad's bitmap and hands it to addJpgSignatureToGallery, which stores it on the record,
 * and the screen closes on success. The remaining helpers can write a JPEG or an SVG signature
 * file under the public Pictures folder, and the SVG path also broadcasts a media-scan request.
 */
package com.cytato.freely.i_invoice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class frmSignature extends IngeniousBaseForm {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_test_signature);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        setTitle("Signature");

        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        // The listener toggles Save and Clear as the user draws. After a finished stroke, both are
        // enabled only when the current document's record exists and has no stored signature, and
        // clearing the pad disables both.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            // Only SO, IV, DO and CS are checked here; for any other DocType, such as SK, a
            // finished stroke leaves the buttons in whatever state they already had.
            @Override
            public void onSigned() {
                // Saving is only allowed while the document has no stored signature yet
                if (DocType().equals("SO")) {
                    if (frmSOEntry.SalesOrderRecord != null) {
                        if (frmSOEntry.SalesOrderRecord.getBitFreelySignature()!=null) {
                            mSaveButton.setEnabled(false);
                            mClearButton.setEnabled(false);
                        }
                        else {
                            mSaveButton.setEnabled(true);
                            mClearButton.setEnabled(true);
                        }
                    }
                }
                else if (DocType().equals("IV")) {
                    if (frmIVEntry.InvoiceRecord != null) {
                        if (frmIVEntry.InvoiceRecord.getBitFreelySignature()!=null) {
                            mSaveButton.setEnabled(false);
                            mClearButton.setEnabled(false);
                        }
                        else {
                            mSaveButton.setEnabled(true);
                            mClearButton.setEnabled(true);
                        }
                    }
                }
                else if (DocType().equals("DO")) {
                    if (frmDOEntry.DeliveryOrderRecord != null) {
                        if (frmDOEntry.DeliveryOrderRecord.getBitFreelySignature()!=null) {
                            mSaveButton.setEnabled(false);
                            mClearButton.setEnabled(false);
                        }
                        else {
                            mSaveButton.setEnabled(true);
                            mClearButton.setEnabled(true);
                        }
                    }
                }
                else if (DocType().equals("CS") ) {
                    if (frmCSEntry.CashSalesRecord!=null) {
                        if (frmCSEntry.CashSalesRecord.getBitFreelySignature()!=null) {
                            mSaveButton.setEnabled(false);
                            mClearButton.setEnabled(false);
                        }
                        else {
                            mSaveButton.setEnabled(true);
                            mClearButton.setEnabled(true);
                        }
                    }
                }
            }
            // Fired when the pad becomes empty, so there is nothing left to save or clear.
            @Override
            public void onClear() {
                mSaveButton.setEnabled(false);
                mClearButton.setEnabled(false);
            }
        });

        mClearButton = (Button) findViewById(R.id.clear_button);
        mSaveButton = (Button) findViewById(R.id.save_button);

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pad's bitmap is stored on the record as it is; on success the screen closes,
                // on failure a toast is shown and the user stays on the screen to try again.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    Toast.makeText(frmSignature.this,"Signature saved Successfully",Toast.LENGTH_SHORT).show();
                    frmSignature.this.finish();
                } else {
                    Toast.makeText(frmSignature.this,"Unable to store the signature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This runs after the listener is installed, so a stored signature overrides any button
        // state: the pad shows it, and pad and buttons are disabled so it cannot be redrawn or
        // replaced. SK is not handled here. Any exception is swallowed and leaves the pad
        // editable.
        try {
            // An existing signature is shown read-only
            if (DocType().equals("SO")) {
                if (frmSOEntry.SalesOrderRecord != null) {
                    if (frmSOEntry.SalesOrderRecord.getBitFreelySignature() != null) {
                        mSignaturePad.setSignatureBitmap(frmSOEntry.SalesOrderRecord.getBitFreelySignature());
                        mSignaturePad.setEnabled(false);
                        mClearButton.setEnabled(false);
                        mSaveButton.setEnabled(false);
                    }
                }
            }
            else if (DocType().equals("IV")) {
                if (frmIVEntry.InvoiceRecord != null) {
                    if (frmIVEntry.InvoiceRecord.getBitFreelySignature() != null) {
                        mSignaturePad.setSignatureBitmap(frmIVEntry.InvoiceRecord.getBitFreelySignature());
                        mSignaturePad.setEnabled(false);
                        mClearButton.setEnabled(false);
                        mSaveButton.setEnabled(false);
                    }
                }
            }
            else if (DocType().equals("CS")) {
                if (frmCSEntry.CashSalesRecord != null) {
                    if (frmCSEntry.CashSalesRecord.getBitFreelySignature() != null) {
                        mSignaturePad.setSignatureBitmap(frmCSEntry.CashSalesRecord.getBitFreelySignature());
                        mSignaturePad.setEnabled(false);
                        mClearButton.setEnabled(false);
                        mSaveButton.setEnabled(false);
                    }
                }
            }
            else if (DocType().equals("DO")) {
                if (frmDOEntry.DeliveryOrderRecord != null) {
                    if (frmDOEntry.DeliveryOrderRecord.getBitFreelySignature() != null) {
                        mSignaturePad.setSignatureBitmap(frmDOEntry.DeliveryOrderRecord.getBitFreelySignature());
                        mSignaturePad.setEnabled(false);
                        mClearButton.setEnabled(false);
                        mSaveButton.setEnabled(false);
                    }
                }
            }
        }
        catch (Exception e) {

        }
    }


    /**
     * Every menu item, including the Up arrow, closes the screen without storing what is on the
     * pad.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            try {
                finish();
            } catch (Exception e) {
            }
            return super.onOptionsItemSelected(item);
    }



    /**
     * Returns the folder under the public Pictures directory whether or not it could be created.
     * mkdirs() also returns false when the folder already exists, so the error is logged in that
     * case too.
     */
    public File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * JPEG has no alpha channel, so the signature is first drawn onto an opaque white ARGB_8888
     * bitmap of the same size, which keeps the transparent background white in the output. The
     * copy is compressed at quality 80 into the file the caller passes in.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Attaches the bitmap to the record of the current DocType through setBitFreelySignature. It
     * returns true when the type matches none of SO, IV, CS, DO or SK, in which case nothing is
     * stored. It returns false only when an exception is thrown, for example when the matching
     * static record is null.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = true;
        try {

            if (DocType().equals("SO")) {
                frmSOEntry.SalesOrderRecord.setBitFreelySignature(signature);
            }
            else if (DocType().equals("IV")) {
                frmIVEntry.InvoiceRecord.setBitFreelySignature(signature);
            }
            else if (DocType().equals("CS")) {
                frmCSEntry.CashSalesRecord.setBitFreelySignature(signature);
            }
            else if (DocType().equals("DO")) {
                frmDOEntry.DeliveryOrderRecord.setBitFreelySignature(signature);
            }
            else if (DocType().equals("SK")) {
                frmSKEntry.StockTakeRecord.setBitFreelySignature(signature);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media store indexes the new file
     * and gallery apps can list it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Writes the SVG text to a new file in Pictures/SignaturePad, named from the current time in
     * milliseconds, and then requests a media scan. Returns true only if every step finishes
     * without an IOException; otherwise the stack trace is printed and false is returned.
     */
    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            File svgFile = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(signatureSvg);
            writer.close();
            stream.flush();
            stream.close();
            scanMediaFile(svgFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
