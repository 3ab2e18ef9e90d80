/*
 * Displays one saved picture and, when asked, hands it to the system share sheet. onCreate reads
 * the "photo" extra and shows it in the image view as a content URI or a file URI. On a first
 * creation with "share" set, it then builds an ACTION_SEND intent for the same picture and opens a
 * chooser.
 */
package com.bravono.naturephotoframes.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bravono.naturephotoframes.R;

import java.io.File;

/**
 * Shows the saved picture named by "photo" (a file path or a content URI string). With "share"
 * it also opens the share chooser for it; a file is shared through the app's FileProvider.
 */
public class PhotoAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_photo);
        String photo = getIntent().getStringExtra("photo");
        // The "content:" prefix decides both how the picture is displayed and how it is shared.
        boolean isContent = photo.startsWith("content:");
        ImageView imageView = findViewById(R.id.photoImageView);
        imageView.setImageURI(isContent ? Uri.parse(photo) : Uri.fromFile(new File(photo)));

        // A non-null bundle means the activity is being recreated, for example after a rotation,
        // so the chooser is not opened a second time.
        if (bundle == null && getIntent().getBooleanExtra("share", false)) {
            // A content string is shared as is. A file path is turned into a content URI under the
            // authority made of the package name plus ".fileprovider".
            Uri uri = isContent ? Uri.parse(photo) : FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photo));
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the URI while it handles the intent.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        }
    }
}
