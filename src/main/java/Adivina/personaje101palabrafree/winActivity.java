/*
 * Shows the end-of-game screen: the winning team's name and a two-column grid that pairs each
 * team's name with a bar and a label for its points, all read from the shared GlobalState.
 * GridAdapter maps grid cells to teams in pairs, with even positions holding names and odd
 * positions holding scores. Back is ignored on this screen. The buttons either open the name list
 * in wikiActivity or return to mainActivity for a new game.
 */
package Adivina.personaje101palabrafree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class winActivity extends Activity {
	GlobalState state=null;
    public void onCreate(Bundle savedInstanceState) {               
	        super.onCreate(savedInstanceState);
	        
	      //Remove title bar
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        //Remove notification bar
	        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.winlayout);
	        runFadeInAnimation();
	        state=(GlobalState)getApplicationContext();
         GridView gridview = (GridView) findViewById(R.id.scoregrid1);
         gridview.setAdapter(new GridAdapter(this));
         // The grid only displays results, so its cells do not respond to taps.
         gridview.setEnabled(false);
         TextView winview = (TextView) findViewById(R.id.winteamlabel);
         winview.setText(state.getWinerTeam());
         Button bnt1 = (Button) findViewById(R.id.wikibutton);
         bnt1.setOnClickListener(new WikiListener());
		 Button bnt2 = (Button) findViewById(R.id.newgamebutton);
		 bnt2.setOnClickListener(new NewGameListener());
    }
	 private void showmessage(){
		    Toast.makeText(this, getString(R.string.noforfreemessage),Toast.LENGTH_LONG).show(); 
		 }      
    public class GridAdapter extends BaseAdapter {
        private Context ctx;

        public GridAdapter(Context ctx) {
            this.ctx = ctx;
        }

        public int getCount() {
        	// Two cells per team; for example 3 teams give 6 cells.
        	return state.getTeam()*2;
        }
       
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // Even cells hold the team name, odd cells its score bar
        public View getView(int position, View convertView, ViewGroup parent) {
        	TextView view=null;
        	View result = null;
        	View row = null;
        	// A cell handed back for the other kind of position is not reused.
        	if(convertView==null || (convertView instanceof TextView)!=(position%2==0)){
         	    if(position%2==0){
         	    view=new TextView(ctx); 
         	    result=view;
         	    view.setTextAppearance(getApplicationContext(), R.style.Coment);
                view.setGravity(Gravity.CENTER);
         	    } 
         	    else {
          	       row = getLayoutInflater().inflate(R.layout.progresslabel, parent, false);
          	       ProgressBar progressBar=(ProgressBar)row.findViewById(R.id.progressBar1);
          	       progressBar.setProgress(0);
                   // The bar's maximum is three times the name count stored in the state.
                   progressBar.setMax(state.getNamenumber()*3);
          	    }
         	   }
         	else{
         		if(position%2==0){
                view=(TextView) convertView;
                result=view;
         		}
                else row=convertView; 
         	}
         	
         	// Both cells of a pair use the same team index. Positions 4 and 5 both refer to team
         	// 2, since 4/2, 5/2 and (5-1)/2 all equal 2.
         	if(position%2==0)view.setText(state.getTeamName().get(position/2));
         	else {TextView label=(TextView)row.findViewById(R.id.textView1);
         	      label.setText(state.getPoints().get(position/2).toString());
         	      ProgressBar progressBar=(ProgressBar)row.findViewById(R.id.progressBar1);
         	      progressBar.setProgress(state.getPoints().get((position-1)/2));  
         	      result=row;
         	}
        	
			return result;
        }
    }
   	  @Override
      public void onBackPressed() {
          // Back is disabled on this screen
          return;
      }
   	  class WikiListener implements OnClickListener {

       	@Override
       	public void onClick(View v) {
       		Intent i = new Intent(getBaseContext(), wikiActivity.class);
       		// Opens the name list with request code 1.
       		startActivityForResult(i, 1);
       		}


       }
   	 class NewGameListener implements OnClickListener {

        	@Override
        	public void onClick(View v) {
        	    Intent intent = new Intent(getBaseContext(),mainActivity.class);
        	    // If mainActivity is already in the task, CLEAR_TOP finishes the activities above
        	    // it, including this one.
        	    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        		}


        }
	   private void runFadeInAnimation()
	   {
	       // Resets and clears first so the rotation plays from its start on the root frame
	       // layout.
	       Animation a = AnimationUtils.loadAnimation(this, R.anim.rotation);
	       a.reset();
	       FrameLayout ll = (FrameLayout) findViewById(R.id.winlayout);
	       ll.clearAnimation();
	       ll.startAnimation(a); 
	   }
}
