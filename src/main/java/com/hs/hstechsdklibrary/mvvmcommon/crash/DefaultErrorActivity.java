/*
 * Shows the crash screen: it reads a CaocConfig from the launching intent and uses it to decide
 * what the main button does, whether the details button is shown, and which image is displayed.
 * The details dialog and the clipboard copy both read the full error text again from the same
 * intent through CustomActivityOnCrash.getAllErrorDetailsFromIntent, so that intent must carry
 * both the config and the crash data when the activity starts.
 */
package com.hs.hstechsdklibrary.mvvmcommon.crash;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.hs.hstechsdklibrary.R;

/**
 * Default activity that shows the user that the application has crashed, with these buttons:
 *    -Restart: restarts the app, or closes it when restarting is not configured
 *    -More info: shows an AlertDialog with the error log
 */

public final class DefaultErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the current theme's attributes. If windowActionBar is missing, the theme is not an
        // AppCompat theme, so an AppCompat fallback is set. This has to happen before
        // setContentView for the theme to apply to the inflated layout.
        final TypedArray typedArray = obtainStyledAttributes(R.styleable.AppCompatTheme);
        if (!typedArray.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        // Releases the TypedArray back to the system; it must not be read after this call.
        typedArray.recycle();

        setContentView(R.layout.customactivityoncrash_default_error_activity);

        final Button restartButton = (Button) findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        // Every later decision in this method reads this one config, so the buttons and the image
        // all follow the same settings.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Restart needs both the flag and a non-null restart class. If either is missing, the
        // button keeps its layout text and closes the app instead of restarting it.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config);
                }
            });
        }

        final Button moreInfoButton = (Button) findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        // When details are disabled, the button is set to GONE so it also gives up its layout
        // space rather than leaving a gap.
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //We retrieve all the error data and show it

                    AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                            .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                            .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy,
                                    new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyErrorToClipboard();
                                    Toast.makeText(DefaultErrorActivity.this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                    //Text size of the error details message
                    TextView textView = dialog.findViewById(android.R.id.message);
                    // The message view is looked up only after show(), because the dialog's views
                    // exist from then on. getDimension already returns pixels, so COMPLEX_UNIT_PX
                    // keeps the size from being scaled a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                }
            });
        } else {
            moreInfoButton.setVisibility(View.GONE);
        }

        // This is an Integer rather than an int, so null means no custom drawable was configured
        // and the image from the layout stays as it is.
        Integer defaultErrorActivityDrawableId = config.getErrorDrawable();
        ImageView errorImageView = (ImageView) findViewById(R.id.customactivityoncrash_error_activity_image);

        if (defaultErrorActivityDrawableId != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                                            defaultErrorActivityDrawableId, getTheme()));
        }
    }

    /**
     * Copies the error details into the clipboard, with the clipboard label from the resources
     */
    private void copyErrorToClipboard() {
        // The details are rebuilt from the intent on each copy instead of reusing the text shown
        // in the dialog.
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent());

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip is plain text, labelled with a string resource so the label can be localized.
        final ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
        clipboard.setPrimaryClip(clip);
    }
}
