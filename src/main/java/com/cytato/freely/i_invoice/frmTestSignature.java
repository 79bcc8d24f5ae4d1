/*
 * Lets the user draw a signature on a SignaturePad and save it both as a JPEG and as an SVG file
 * in a SignaturePad folder under the public Pictures directory. The pad's listener enables the
 * Save and Clear buttons once something is signed and disables them when the pad is cleared. Save
 * writes each format into the folder returned by getAlbumStorageDir, then broadcasts a
 * media-scanner request so the file is indexed. Each outcome is reported in its own toast.
 */
package com.cytato.freely.i_invoice;

import android.Manifest;
import android.app.Activity;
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

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class frmTestSignature extends Activity {
	private SignaturePad mSignaturePad;
	private Button mClearButton;
	private Button mSaveButton;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
	        Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_test_signature);
		// Get a reference to the SignaturePad
				mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
				// The callbacks use mSaveButton and mClearButton, which are assigned further down;
				// they only run after the user touches the pad, by which time onCreate has
				// finished.
				mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
					@Override
					public void onStartSigning() {
						// Event triggered when the pad is touched
					}

					@Override
					public void onSigned() {
						// Event triggered when the pad is signed
						mSaveButton.setEnabled(true);
						mClearButton.setEnabled(true);
					}

					@Override
					public void onClear() {
						// Event triggered when the pad is cleared
						mSaveButton.setEnabled(false);
						mClearButton.setEnabled(false);
					}
				});

				// Get references to the buttons
				mClearButton = (Button) findViewById(R.id.clear_button);
				mSaveButton = (Button) findViewById(R.id.save_button);

				// Listen for clicks on the "Clear" button
				mClearButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Clear the signature
						mSignaturePad.clear();
					}
				});

				// Listen for clicks on the "Save" button
				mSaveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Gets the signature as a Bitmap, and save it
						Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
						// The two formats are saved independently, so a JPEG failure does not stop
						// the SVG attempt, and two toasts appear in turn.
						if (addJpgSignatureToGallery(signatureBitmap)) {
							Toast.makeText(frmTestSignature.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(frmTestSignature.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
						}

						// Gets the signature as an SVG, and save it
						String svgSignature = mSignaturePad.getSignatureSvg();
						if (addSvgSignatureToGallery(svgSignature)) {
							Toast.makeText(frmTestSignature.this, "SVG Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(frmTestSignature.this, "Unable to store the SVG signature", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	public File getAlbumStorageDir(String albumName) {
	    // Get the directory for the user's public pictures directory.
	    File file = new File(Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_PICTURES), albumName);
	    // mkdirs also returns false when the folder already exists, so this is logged on every
	    // save after the first; the returned path is still used.
	    if (!file.mkdirs()) {
	        Log.e("SignaturePad", "Directory not created");
	    }
	    return file;
	}

	public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
	    // The pad bitmap can hold transparent pixels. Drawing it over a new ARGB_8888 bitmap
	    // filled with white makes those areas white in the JPEG, which stores no transparency.
	    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(newBitmap);
	    canvas.drawColor(Color.WHITE);
	    canvas.drawBitmap(bitmap, 0, 0, null);
	    OutputStream stream = new FileOutputStream(photo);
	    // Quality 80 on the 0 to 100 scale.
	    newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
	    stream.close();
	}

	public boolean addJpgSignatureToGallery(Bitmap signature) {
	    boolean result = false;
	    try {
	        // The file is named Signature_ followed by the current time in milliseconds, so two
	        // saves in the same millisecond would target the same file.
	        File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
	        saveBitmapToJPG(signature, photo);
	        // Scanning happens only after the file has been written and closed; if writing throws,
	        // the method returns false without scanning.
	        scanMediaFile(photo);
	        result = true;
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return result;
	}

	private void scanMediaFile(File photo) {
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    Uri contentUri = Uri.fromFile(photo);
	    mediaScanIntent.setData(contentUri);
	    frmTestSignature.this.sendBroadcast(mediaScanIntent);
	}

	public boolean addSvgSignatureToGallery(String signatureSvg) {
	    boolean result = false;
	    try {
	        // This calls currentTimeMillis separately, so the SVG's number can differ from that of
	        // the JPEG saved just before it.
	        File svgFile = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
	        OutputStream stream = new FileOutputStream(svgFile);
	        OutputStreamWriter writer = new OutputStreamWriter(stream);
	        writer.write(signatureSvg);
	        // Closing the writer pushes its encoded characters into the file stream and closes
	        // that stream.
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
