/*
 * Handles taps on the license agreement screen by switching on the tapped view's id and recording
 * each answer on the application object. Declaring the app will not be used in Japan finishes the
 * activity with a cancelled result, accepting the license finishes it with an OK result, and
 * declining only shows a dialog, so the screen stays open.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * OnClickListener class of views on AdlaAgreementActivity.
 */
class AdlaAgreementClickListener implements View.OnClickListener
{
	AdlaAgreementClickListener( AdlaAgreementActivity in )
	{
		activity = in;
	}
	
	@Override
	public void onClick( View v )
	{
		VieraRemoteApplication application = (VieraRemoteApplication)activity.getApplication();
		switch( v.getId() )
		{
		case R.id.use_in_japan_button:
			// Confirming Japan use disables the opposite answer and reveals the lower screen; the
			// activity is not finished.
			activity.notUseInJapanButton.setEnabled(false);
			activity.lowerScreen.setVisibility(View.VISIBLE);
			application.setUsedInJapan( true );
			break;

		case R.id.not_use_in_japan_button:
			application.setUsedInJapan( false );
			// Both finishing paths clear the version-changed flag before setting their result.
			application.setAdlaVersionChanged(false);
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;

		case R.id.read_license_button:
			activity.startActivity( new Intent(activity, EulaActivity.class) );
			break;

		case R.id.agree_license_button:
			application.setAdlaAgreed(true);
			application.setAdlaVersionChanged(false);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;

		case R.id.not_agree_license_button:
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			TextView adlaItem= new TextView(activity);
			adlaItem.setText(activity.getString(R.string.need_license_agreement));
			adlaItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.adla_screen_dialog_text_size));
			
			builder.setNegativeButton(R.string.close_agree_license_dialog, new DialogDismissListener(this));
			
			AlertDialog dialog = builder.create();
			dialog.setView(adlaItem);
			// Not cancelable, so back and outside taps cannot dismiss it; only its negative button
			// closes it.
			dialog.setCancelable(false);
			dialog.show();
			break;
		
		}
	}
	
	private final AdlaAgreementActivity activity;
}
