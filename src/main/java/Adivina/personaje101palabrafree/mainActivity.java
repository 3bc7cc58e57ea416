/*
 * Shows the start menu: a full-screen layout with three buttons that open the play, settings and
 * help screens, plus a tappable link text added in code at the top right of the frame. It takes
 * the shared GlobalState from the application context. The play button resets that state to a new
 * game and round before it launches the play screen, so the next screen reads fresh values. Back
 * and the menu key end the whole process instead of returning anywhere.
 */
package Adivina.personaje101palabrafree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class mainActivity extends Activity {
	/**
	 * Built once in onCreate and reused on every tap of the play button.
	 */
	Intent playintent=null;
	Intent configintent=null;
	/**
	 * The application object cast to GlobalState; the cast only holds if the manifest names
	 * GlobalState as the application class.
	 */
	GlobalState state=null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		
		
		// Must come before setContentView, since Android rejects a window feature requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.mainlayout);	
		
		Button bnt =(Button) findViewById(R.id.button1);
		bnt.setOnClickListener(new PlayListener());
		playintent=new Intent(getBaseContext(),beginplayActivity.class);
		
		Button bnt1 =(Button) findViewById(R.id.button2);
		bnt1.setOnClickListener(new ConfigListener());
		
		Button bnt2 =(Button) findViewById(R.id.button3);
		bnt2.setOnClickListener(new HelpListener());
		
		configintent=new Intent(getBaseContext(),configActivity.class);

		state = (GlobalState)getApplicationContext();		
		
//********************* Enlace a otros juegos *************************
		
		FrameLayout layout = (FrameLayout) findViewById(R.id.mainFrameLayout);
		// Built in code rather than in the layout; LinkMovementMethod is what makes the anchor
		// respond to taps, and without it the text shows but does not open.
		TextView hiperlink = new TextView(this);
		hiperlink.setText(Html.fromHtml("<a href=\"https://play.google.com/store/apps/developer?id=DemoStudio#?t=W251bGwsbnVsbCxudWxsLDEsIkFkaXZpbmEucGVyc29uYWplIl0.\">Otros juegos DemoStudio</a> "));
		hiperlink.setMovementMethod(LinkMovementMethod.getInstance());
		hiperlink.setTextAppearance(getApplicationContext(), R.style.Coment);
		// Wrap-content size with right and top gravity pins the link to the frame's top right
		// corner, above the layout's own views.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.RIGHT|Gravity.TOP);
		hiperlink.setLayoutParams(params);
		layout.addView(hiperlink);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	class PlayListener implements OnClickListener{

		public void onClick(View v) {
			// The game is reset and then the round begun, both before the play screen starts;
			// request code 1 is the same code the help button uses.
			state.BeginGame();
			state.BeginRound();
			startActivityForResult(playintent, 1);
		}
		
	}
	
	class ConfigListener implements OnClickListener{

		public void onClick(View v) {
			
			startActivityForResult(configintent, 2);
		}
		
	}
	
	class HelpListener implements OnClickListener{

		public void onClick(View v) {
			
			Intent helpintent=new Intent(getBaseContext(),helpActivity.class);
			startActivityForResult(helpintent, 1);
		}
		
	}
	
	/**
	 * Kills the process rather than finishing, so everything GlobalState held in memory is gone on
	 * the next launch.
	 */
	public void onBackPressed() {
		    android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public boolean onKeyDown( int keycode, KeyEvent event ) {
	    // The menu key ends the process the same way back does; other keys get the default
	    // handling.
	    if( keycode == KeyEvent.KEYCODE_MENU ) {
	    	android.os.Process.killProcess(android.os.Process.myPid());
	        return super.onKeyDown( keycode, event );
	    }
	    return super.onKeyDown( keycode, event );
	}
	
	private void runFadeInAnimation() {
		// load the animation
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.fadein);
		animation.reset();
		// find the view
		FrameLayout layout = (FrameLayout) findViewById(R.id.mainFrameLayout);
		// start the animation
		layout.clearAnimation();
		layout.startAnimation(animation);
	}
	
	private void runFadeOutAnimation() {
		// load the animation
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.push_left_out);
		animation.reset();
		// find the view
		FrameLayout layout = (FrameLayout) findViewById(R.id.mainFrameLayout);
		// start the animation
		layout.clearAnimation();
		layout.startAnimation(animation);
	}
   
}
