/*
 * Runs one team's turn: a character name on a large button, a per-second countdown bar, an
 * optional skip button and a pause menu, all reading and writing the shared GlobalState. A
 * CountDownRunner thread, whose reference is kept in GlobalState, calls doWork once a second, and
 * doWork hops to the UI thread to advance progress and, when time runs out, close the turn with
 * result 1. Tapping the name scores a point and shows the next name; with no names left the round
 * ends with result 0, or after the third round the win screen opens. A turn starts from a begin
 * dialog when progress is zero and resumes counting otherwise.
 */
package Adivina.personaje101palabrafree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

public class playActivity extends Activity {

	
	GlobalState state=null;
	Button personajelabel=null;
	AlertDialog beginDialog=null;
	TextView remainilabel=null;
	/**
	 * Holds the last sound so play can stop and release it before starting another.
	 */
	MediaPlayer mPlayer = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
       
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.playlayout);

		state = (GlobalState) getApplicationContext();
		
		/* whether skip name is enable or not */
		Button skipButton=(Button) findViewById(R.id.skipbuttonid);
		// Skip is hidden when skipping is switched off (0) or no skips remain; otherwise the label
		// shows the skip text followed by the count, such as (2).
		if((state.getSkipname()==0) || (state.getCurrentskip()==0)){
			skipButton.setVisibility(View.INVISIBLE);
		}
		else{
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setText(new StringBuilder(getApplicationContext().getResources().getString(R.string.skipbutton)).append("(").append(state.getCurrentskip()).append(") ").toString());
			skipButton.setOnClickListener(new SkipListener());
		}
		
		ImageView img=(ImageView) findViewById(R.id.imageView1);
		
		// Rounds 0, 1 and 2 each get their own picture; any other round value keeps the layout's
		// image.
		if(state.getRound()==0) img.setImageResource(R.drawable.habla);
		if(state.getRound()==1) img.setImageResource(R.drawable.palabra1);
		if(state.getRound()==2) img.setImageResource(R.drawable.mudo);
				
		/* Get time */
		ProgressBar mProgress= (ProgressBar) findViewById(R.id.progressbartime);
		// The bar's maximum is the turn length, and progress climbs toward it by one on each tick.
		mProgress.setMax(state.getTime());
		
		// Set the current progress to TextView & progress
		mProgress.setProgress(state.getmProgressStatus()); 
		TextView txtCurrentTime = (TextView) findViewById(R.id.relojlabel);
		txtCurrentTime.setText(String.valueOf(state.getmProgressStatus())+ "/"				+ state.getTime());
		
		/* TextView remainingig */
		remainilabel=(TextView) findViewById(R.id.textViewremainig);
		// Remaining names are the total minus the current index: with 20 names and index 5, the
		// label shows 15.
		int remaining=state.getNamenumber()-state.getCurrentname();
		remainilabel.setText(getString(R.string.remainig)+" "+remaining+" "+getString(R.string.personajes));
		
		
		TextView label=(TextView) findViewById(R.id.roundteam);
		label.setText(state.getCurrentTeamName());
		
		TextView label1=(TextView) findViewById(R.id.roundteam1);
		label1.setText(getString(R.string.roundlabel)+" "+(state.getRound()+1));
		
		

		/* Frame Layout Button Listener */
		personajelabel=(Button) findViewById(R.id.frameLayout2);
		personajelabel.setOnClickListener(new NameListener());


		// Nonzero progress means a turn is already under way, so the current name is shown again
		// and any old counting thread is interrupted before a new one is stored, leaving a single
		// thread ticking.
		if (state.getmProgressStatus() != 0) {
			personajelabel.setText(state.getCurrentName());
			if(state.myThread!=null){
				state.myThread.interrupt();
			}
			Runnable runnable = new CountDownRunner();
			state.myThread = new Thread(runnable);
			state.myThread.start();
		}
		/* begin dialog */
		if (state.getmProgressStatus() == 0) {
			// At zero progress the turn waits behind this dialog, which cannot be cancelled;
			// counting only starts from its button, through beginLap.
			beginDialog = new AlertDialog.Builder(this).create();
			beginDialog.setTitle(new StringBuilder(getApplication().getString(R.string.playing)).append(": ").append(state.getCurrentTeamName()).append(". ").append(state.getCurrentPlayer()).toString());
			beginDialog.setMessage(new StringBuilder(getApplication().getString(R.string.rule)).append(" ").append(this.getString(R.string.roundlabel)).append(" ").append((state.getRound()+1)).append(": ").append(state.getCurrentRoundName()).toString());
			beginDialog.setCancelable(false); // Cancela el dialogo cuando
												// pulsas el boton Atras
			beginDialog.setButton(getApplication().getString(R.string.beginlabel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							beginDialog.cancel();
							beginLap();

						}
					});
			beginDialog.setIcon(R.drawable.ic_launcher);
			beginDialog.show();
		}

		/* si pausa */
		if (state.isPause())showMenu();

	}

	/* ejecuta el codigo de comienzo de vuelta después de pulsar "inicio". */
	private void beginLap() {
		// The reference in GlobalState is replaced, so later interrupts from doWork, the name
		// button or the menu reach this new counter.
		state.myThread=null;
		Runnable runnable = new CountDownRunner();
		state.myThread = new Thread(runnable);
		state.myThread.start();
		state.saveProgressStatus(); // guarda el cero
		if (state.hasName())
			personajelabel.setText(state.getCurrentName()); // muestra el
																// primer
																// personaje

	}

	/* Funcion de trabajo en segundo plano, es llamada desde el thread */
	public void doWork() {
		
		runOnUiThread(new Runnable() { // este trozo de codigo es seguro y
										// puede alterar la vista
			public void run() {
				// Pause is read on the UI thread at each tick; while paused the tick does nothing,
				// so the thread keeps running but progress stays frozen.
				boolean pause = state.isPause();
				
				try {
					if (!(pause)) { // si no pausa
						state.IncmProgressStatus(); // incremento progreso
						// While the incremented progress is still within the time, the label (for
						// example 7/60) and the bar are refreshed; once it is not, the else branch
						// ends the turn.
						if (state.isProgressStatusInTime()) {
							// Set the current progress to TextView & progress
							TextView txtCurrentTime = (TextView) findViewById(R.id.relojlabel);
							txtCurrentTime.setText(String.valueOf(state.getmProgressStatus()) + "/" + state.getTime());

							ProgressBar mProgress = (ProgressBar) findViewById(R.id.progressbartime);
							mProgress.setProgress(state.getmProgressStatus());
						} else {// se acaba el tiempo
							state.setEndTurn(true); // termina el turno
							state.myThread.interrupt(); // mata el thread
							// finish only schedules the close, so the lines below still run: the
							// next player and team are chosen, the current name is passed to
							// sendNameToFinal and progress returns to zero for the next turn.
							setResult(1, new Intent()); // vuelve a la main
														// activity
							finish();
													
							state.nextPlayer();
							state.nextTeam();
							state.sendNameToFinal();
							state.setmProgressStatus(0);
							state.setPause(false);
							/* sonido de fin de tiempo */
							if(state.isSound()) play(1);
							
						}
					}
				} catch (Exception e) {}
			}
		});
	}
	
	public boolean onKeyDown( int keycode, KeyEvent event ) {

		// Any key during a live turn that has not ended pauses counting, plays the pause sound and
		// opens the menu; the event is never passed to the default key handling.
		if (state.isProgressStatusInTime() && !(state.isEndTurn())) {
			state.setPause(true);
			if(state.isSound()) play(3);
			showMenu();
		}
		return false;
	}

	class CountDownRunner implements Runnable {

		public void run() {
			// One tick per second until the thread is interrupted.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// Catching InterruptedException clears the interrupt flag, so it is set again
					// here; without that the loop would never stop.
					Thread.currentThread().interrupt();
				} catch (Exception e) {
				}
			}
		}
	}

	class NameListener implements OnClickListener {
		public void onClick(View v) {
			//control de juego
			if (state.isProgressStatusInTime() && !(state.isEndTurn())) {
				// A tap only counts during a live turn, and the current team gets its point before
				// the next name is checked.
				state.setPointCurrentTeam();
				
				if (state.hasNextName()) {
					if(state.isSound()) play(0);
					state.saveProgressStatus();
					personajelabel.setText(state.nextName());
					int remaining=state.getNamenumber()-state.getCurrentname();
					remainilabel.setText(getString(R.string.remainig)+" "+remaining+" "+getString(R.string.personajes));

				} else {
					// With no names left the counter stops first; rounds 0 and 1 then advance
					// round, player and team and return result 0, while after round 2 the win
					// screen opens on top of this one.
					state.myThread.interrupt(); // mata el thread
					/* sonido fin de ronda */
					if(state.isSound()) play(2);
					
					if (state.getRound() < 2) {
						state.nextRound();
						state.nextPlayer();
						state.nextTeam();
						setResult(0, new Intent());
						finish();
					}else{					
						if(state.isSound()) play(4);
						startActivityForResult(new Intent(getBaseContext(),winActivity.class), 1);
					}
				}
			}

		}
	}
	
	private void kill_activity(){
		// Stops the counter, returns result 1 and resets progress, so the next turn opens with the
		// begin dialog.
		state.myThread.interrupt(); // mata el thread
		setResult(1, new Intent()); // vuelve a la main activity
		state.setmProgressStatus(0);
		finish();
	}
	class SkipListener implements OnClickListener {

		public void onClick(View v) {
			Button skipButton=(Button) findViewById(R.id.skipbuttonid);
			// Each tap spends one skip and rewrites the count; the current name goes through
			// sendNameToFinal and whatever getCurrentName then returns is shown, with score and
			// time left untouched.
			state.setCurrentskip(state.getCurrentskip()-1);
			skipButton.setText(new StringBuilder(getApplicationContext().getResources().getString(R.string.skipbutton)).append("(").append(state.getCurrentskip()).append(") ").toString());
			
			// cambio nombre
			state.sendNameToFinal();
			personajelabel.setText(state.getCurrentName());
			
			/* if is zero skip disable */
			if(state.getCurrentskip()==0){
				skipButton.setVisibility(View.INVISIBLE);
			}
			
			
		}

	}
	
	/* sonidos */
    public void play(int t) {
    	// Any previous sound is stopped and released before a new player replaces it, so at most
    	// one MediaPlayer is held.
    	if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
    	}
    	// Codes as used in this class: 0 correct guess, 1 time over, 2 end of round, 3 pause, 4
    	// game won.
    	if(t==0) mPlayer = MediaPlayer.create(this, R.raw.ok);
    	if(t==1) mPlayer = MediaPlayer.create(this, R.raw.fail);
    	if(t==2) mPlayer = MediaPlayer.create(this, R.raw.succesround);
    	if(t==3) mPlayer = MediaPlayer.create(this, R.raw.pause);
    	if(t==4) mPlayer = MediaPlayer.create(this, R.raw.win);

    	// Exceptions from prepare are only printed, and start is called in every case.
    	try {
    		mPlayer.prepare();
    	} catch (IllegalStateException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	mPlayer.start();
    }
    
	public void showMenu(){
		// Visualiza un AlertDialog con una lista de opciones
		final CharSequence []items=getResources().getStringArray(R.array.playitems);
 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		builder.setTitle(this.getResources().getString(R.string.pause));
 		builder.setCancelable(false);
 		builder.setItems(items, new DialogInterface.OnClickListener() {
 		    public void onClick(DialogInterface dialog, int item) {
 		        switch (item){
 		        	case 0:{ //salir
 		        		// The team's score goes back to its last saved value before the screen
 		        		// closes.
 		        		state.ReturnToLastPointCurrentTeam();
 		        		kill_activity();
 		        	}break; 		                    
 		            case 1:{ //corregir personaje
 		            	
 		            	// Takes a point back, rewinds to the saved name time, then refreshes the
 		            	// bar, the name and the remaining count to match.
 		            	state.DiscountPointToCurrentTime();
 		            	state.ReturnToLastNameTime();
 		            	ProgressBar mProgress=(ProgressBar) findViewById(R.id.progressbartime);
 		            	mProgress.setProgress(state.getmProgressStatus());
 		    			personajelabel.setText(state.getCurrentName());
 		    			remainilabel.setText(getApplicationContext().getString(R.string.remainig)+" "+(state.getNamenumber()-state.getCurrentname())+" "+getApplicationContext().getString(R.string.personajes));
 		    			
 		            }break;
 		                
 		            case 2:{//agota el tiempo del turno
 		            	// Progress is set to the full turn length, the bar's maximum, and the
 		            	// counting thread acts on that at its next tick.
 		            	state.setmProgressStatus(state.getTime());
 		            }break; 		                
 		            case 3:{//cambiar turno 
 		            	
 		            	// Takes back a point and a name, then uses up the time just as option 2
 		            	// does.
 		            	state.DiscountPointToCurrentTime();
 		            	state.DiscountCurrentName();
 		            	state.setmProgressStatus(state.getTime());
 		    		
 		            }break; 		           
 		        }
 		        // Every option ends the pause, so counting resumes at the next tick unless the
 		        // screen is closing.
 		        state.setPause(false);
 		        dialog.cancel();
 		    }
 		});
 		AlertDialog alert = builder.create();
 		alert.show();  		
	}
	
	private void runFadeInAnimation() {
		// load the animation
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.fadein);
		animation.reset();
		// find the view
		FrameLayout layout = (FrameLayout) findViewById(R.id.playFrameLayout);
		// start the animation
		layout.clearAnimation();
		layout.startAnimation(animation);
	}
	
}
