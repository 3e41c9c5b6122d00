/*
 * Shows the bitmap held by the Global application object in the image view, reading it once in
 * onCreate, so the picture must be stored before this screen starts.
 */
package app.galvaza.pipeffect;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

/**
 * Shows the picture that the main screen stored in Global.
 */
public class SelectedImageActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_image);
		((ImageView) findViewById(R.id.image)).setImageBitmap(((Global) getApplication()).getImage());
	}
}
