/*
 * Shows the screen between turns: the round picture and label, the current team and player, how
 * many characters remain, and a score grid, all read from the shared GlobalState application
 * object. The begin button resets the turn fields in GlobalState and starts playActivity for a
 * result. When that returns, onActivityResult reads the same state again and redraws every view,
 * because the turn may have changed the round, team, player and points. The back key sets a
 * return-dialog flag in GlobalState before asking to exit, and onCreate reopens that dialog
 * whenever the flag is still set.
 */
package Adivina.personaje101palabrafree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class beginplayActivity extends Activity {
	/**
	 * Assigned in onCreate; the listeners, the dialog and the grid adapter all read it, so they
	 * rely on onCreate having run first.
	 */
	GlobalState state=null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.beginplaylayout);
	    
	    runFadeInAnimation();
		 // Casting the application context gives the one GlobalState object that configActivity
		 // also writes to, so settings chosen there are seen here.
		 state=(GlobalState) getApplicationContext();
		ImageView img=(ImageView) findViewById (R.id.imageViewround);
		
		// Rounds 0, 1 and 2 each choose a picture; any other round value leaves the layout's
		// default image.
		if (state.getRound()==0) {
			img.setImageResource(R.drawable.habla);
		}
		if (state.getRound()==1) {
			img.setImageResource(R.drawable.palabra1);
		}
		if (state.getRound()==2) {
			img.setImageResource(R.drawable.mudo);
		}
	
		 TextView roundview=(TextView) findViewById (R.id.roundlabel);
		 // The round is zero-based, so it is shown plus one; round 2 reads as the label, then " 3:
		 // " and the round's name.
		 roundview.setText(getString(R.string.roundlabel) +" "+(state.getRound()+1)+": "+ state.getCurrentRoundName());
		
		 TextView teamview=(TextView) findViewById (R.id.textViewteam);
		 teamview.setText(state.getCurrentTeamName());
		 
		 TextView remainilabel=(TextView) findViewById (R.id.textViewremainig1);
	     // Remaining count is the total characters minus the current index; with 20 characters and
	     // index 5 it shows 15.
	     remainilabel.setText(getString(R.string.remainig)+" "+(state.getNamenumber()-state.getCurrentname())+" "+ getString(R.string.personajes));
		 
		 TextView playerview=(TextView) findViewById (R.id.textViewplayer);
		 playerview.setText(state.getCurrentPlayer());
		 
		Button bnt=(Button) findViewById (R.id.beginroundbutton);	
		bnt.setOnClickListener(new ButtonListener());
		
		GridView gridview=(GridView) findViewById(R.id.scoregrid);
		// Disabled so the grid is display-only and its cells do not react to taps.
		gridview.setEnabled(false);
		gridview.setAdapter(new GridAdapter(this));
			
		// The flag survives in GlobalState when the activity is recreated, so an open exit
		// question is shown again.
		if(state.isInreturnDialog()) {
			showReturnDialog();
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request and result codes are ignored; any return from the play screen redraws all
		// views from GlobalState.
		super.onActivityResult(requestCode, resultCode, data);
		 TextView roundview=(TextView) findViewById (R.id.roundlabel);
		 roundview.setText(getString(R.string.roundlabel) +" "+(state.getRound()+1)+": "+ state.getCurrentRoundName() );
		
		 TextView teamview=(TextView) findViewById (R.id.textViewteam);
		 teamview.setText(state.getCurrentTeamName());
		 
		Button bnt=(Button) findViewById (R.id.beginroundbutton);	
		bnt.setOnClickListener(new ButtonListener());
		
		GridView gridview=(GridView) findViewById(R.id.scoregrid);
		// A new adapter makes the grid rebuild every cell, so the team count, points and progress
		// maximum are read again.
		gridview.setAdapter(new GridAdapter(this));
		
		TextView remainilabel=(TextView) findViewById (R.id.textViewremainig1);
	     remainilabel.setText(getString(R.string.remainig)+" "+(state.getNamenumber()-state.getCurrentname())+" "+ getString(R.string.personajes));
		 
		
		 TextView playerview=(TextView) findViewById (R.id.textViewplayer);
		 playerview.setText(state.getCurrentPlayer());
		 
		ImageView img=(ImageView) findViewById (R.id.imageViewround);
		if (state.getRound()==0) img.setImageResource(R.drawable.habla);
		if (state.getRound()==1) img.setImageResource(R.drawable.palabra1);
		if (state.getRound()==2) img.setImageResource(R.drawable.mudo);
			
	}
		
	//Pulsado el botón de begin play
	class ButtonListener implements View.OnClickListener {	      
		public void onClick(View v) {
			// Clears the end-turn flag, resets the timer and copies the configured skip allowance
			// into the turn's skip counter before the play screen starts, so each turn begins with
			// a fresh skip count.
			state.setEndTurn(false);
			Intent playintent=new Intent (getBaseContext(),playActivity.class);
			state.Resettimestatus();
			state.setCurrentskip(state.getSkipname());
			startActivityForResult(playintent,1);
		}
	}
	
	
	//Agiro el boton de atras
	@Override
	public void onBackPressed() {
		// The flag is set before the dialog opens so that onCreate can reopen it after recreation.
		state.setInreturnDialog(true);
		showReturnDialog();
	}
	
	
	//Pregunto si quiere salir
	private void showReturnDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getApplication().getString(R.string.areyouexit))
		           .setCancelable(false)
		           .setPositiveButton(getApplication().getString(R.string.yes),
		           new DialogInterface.OnClickListener() {
		        	   public void onClick(DialogInterface dialog, int id) {
		        		    state.setInreturnDialog(false);
		        		    kill_activity();
						}
		           })
		           .setNegativeButton(getApplication().getString(R.string.no),
  		           new DialogInterface.OnClickListener() {
		        	   public void onClick(DialogInterface dialog, int id) {
	        				state.setInreturnDialog(false);	
	        				dialog.cancel();
	        			}
  		           });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	//Mato la actividad
	private void kill_activity(){
		finish();	
	}
	
	
	//Animación cargar
	private void runFadeInAnimation() {
	    // reset and clearAnimation make the slide-in start from its beginning every time.
	    Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
	    a.reset();
	    FrameLayout ll =  (FrameLayout) findViewById(R.id.beginFrameLayout);
	    ll.clearAnimation();
	    ll.startAnimation(a);
	}
	
	
	
	//Creo el Grid viewr
	 public class GridAdapter extends BaseAdapter {
    	private Context context;
    	public GridAdapter(Context context) {	
			this.context=context;
		}

		public int getCount() {
    		// Two cells per team, team name then score, so 3 teams give 6 cells.
    		return state.getTeam()*2;
    	}

    	public Object getItem(int position) {
    		return null;
    	}

    	public long getItemId(int position) {
    		return 0;
    	}
        
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// A cell handed back for the other kind of position is not reused.
    		if (convertView==null || (convertView instanceof TextView)!=(position%2==0)) {
    	    // Even positions are team-name text cells; odd positions are inflated progress-bar
    	    // rows.
    	    if (position%2==0) {
    		  	TextView tv1=new TextView(context);
    		 	tv1.setTextAppearance(getApplicationContext(), R.style.Coment);
    		 	tv1.setGravity(Gravity.CENTER);
    	    	convertView=tv1;
    	    }	
	    else {
    	    	convertView=getLayoutInflater().inflate(R.layout.progresslabel, parent,false);
    	    	ProgressBar progressBar=(ProgressBar)convertView.findViewById(R.id.progressBar1);
    	    	progressBar.setProgress(0);
    	    	// The maximum is three times the character count; 20 characters gives a bar out of
    	    	// 60.
    	    	progressBar.setMax(state.getNamenumber()*3);
    	    }	
    	    }	
    		// A new or reused cell gets this position's team name or score.
    		if (position%2==0) {
    			((TextView) convertView).setText(state.getTeamName().get(position/2));
    		}
    		else {
    			((ProgressBar)convertView.findViewById(R.id.progressBar1)).setProgress(state.getPoints().get((position-1)/2));
    			TextView label=(TextView) convertView.findViewById(R.id.textView1);
    			// For odd positions, (position-1)/2 and position/2 give the same team index;
    			// position 5 gives 2 both ways.
    			label.setText(state.getPoints().get(position/2).toString());
    		}
    	 return convertView;
    	}

  }	
	 
	 
	}
