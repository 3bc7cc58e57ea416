/*
 * Edits one team's name and its ordered roster of players, and writes every change straight into
 * the shared GlobalState application object. The team index comes from the launching intent. It
 * selects which entries of the state's per-team name, player-list and player-count lists this
 * screen touches. Adding a player, or moving or removing one through the tap menu, changes the
 * shared lists first and then calls updatelist, which rebuilds the visible list from them. The
 * stored player count is adjusted with each add and remove so it matches the list's size.
 */
package Adivina.personaje101palabrafree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class teamnameActivity extends Activity {
		private ArrayAdapter<String> listAdapter ;
		private ListView mainListView ;
		/**
		 * Shared game state, obtained in onCreate and read by every handler after that.
		 */
		GlobalState state=null;
		/**
		 * Index of the edited team in each of the state's per-team lists.
		 */
		int team;
		EditText editplayer=null;
    public void onCreate(Bundle savedInstanceState) {               
        super.onCreate(savedInstanceState);
        
      //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.teamnametab);
        state=(GlobalState)getApplicationContext();
        Bundle extras = getIntent().getExtras(); 
        // The launching intent must carry the index as a decimal string under the key "team"; for
        // example "1" selects the second entry of each per-team list.
        team=new Integer(extras.getString("team"));
        EditText editteam = (EditText)findViewById(R.id.editTextteam);
        editteam.setText(state.getTeamName().get(team));
        editteam.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				String name=s.toString();
  			  // An emptied field is not stored, so the team keeps its last non-empty name.
  			  if(name.length()!=0)state.getTeamName().set(team,name);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
        	
        });
        editplayer = (EditText)findViewById(R.id.editTextplayer);
        Button bnt2 = (Button) findViewById(R.id.buttonadd);
        bnt2.setOnClickListener(new addButtonListener());
        mainListView = (ListView) findViewById( R.id.listViewplayer );
        mainListView.setOnItemClickListener(new OnItemClickListener() {
           
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
			   showMenu(position);
			   
		 }

	  });
        // Fills the list once from the state before the user edits anything.
        updatelist();
        editplayer.requestFocus();
		}
	/**
	 * Copies this team's current player names into a fresh array and installs a new adapter, so
	 * the list mirrors the shared state after each change.
	 */
	private void updatelist(){
		String[] list=new String[state.getPlayerNamebyTeam().get(team).size()];
        for(int i=0;i<state.getPlayerNamebyTeam().get(team).size();i++){
        	list[i]=state.getPlayerNamebyTeam().get(team).get(i);
        }
        mainListView.setAdapter(new MyCustomAdapter(teamnameActivity.this,R.layout.rowitem,list));
	}
    public void showMenu(final int position) {
    	// The handler treats entry 0 as move up, entry 1 as move down and entry 2 as remove, so
    	// the resource array must list its labels in that order.
    	CharSequence[] items =getResources().getStringArray(R.array.playeritem);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
			    String temp="";
			    int n;
                switch(item){
                case 0:
					// Swaps the player with the previous one; for example position 2 exchanges
					// entries 1 and 2, and the first player cannot move up.
					if(position>0){
		    	     temp=state.getPlayerNamebyTeam().get(team).get(position-1);
		    	     state.getPlayerNamebyTeam().get(team).set(position-1, state.getPlayerNamebyTeam().get(team).get(position));
		    	     state.getPlayerNamebyTeam().get(team).set(position, temp);
    	    }
		    break;
                case 1:
		    // Swaps the player with the next one; the bound comes from the stored count, so the
		    // last player stays in place.
		    if(position<state.getNumPlayerbyTeam().get(team)-1){
		    	     temp=state.getPlayerNamebyTeam().get(team).get(position+1);
		    	     state.getPlayerNamebyTeam().get(team).set(position+1,state.getPlayerNamebyTeam().get(team).get(position));
		    	     state.getPlayerNamebyTeam().get(team).set(position,temp);
		    }
		    break;
                case 2:
		    // Removing the player also lowers the stored count, which keeps it equal to the list's
		    // size.
		    state.getPlayerNamebyTeam().get(team).remove(position);
		    n=state.getNumPlayerbyTeam().get(team);
            state.getNumPlayerbyTeam().set(team,new Integer(n-1));
		    break;

                }
		     
		    // Redraws after every choice, including a move that changed nothing.
		    updatelist();
		}
		

		});
        
		AlertDialog alert = builder.create();
		alert.show();
	   
	}
    public class MyCustomAdapter extends ArrayAdapter<String> {

    	/**
    	 * Kept so getView can read each label by its position.
    	 */
    	String[] objects;
        public MyCustomAdapter(Context context, int textViewResourceId,String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects=objects;
        }
        
		@Override
            public View getView(int position, View convertView, ViewGroup parent) {

              LayoutInflater inflater = getLayoutInflater();
              // A new row is inflated on each call, and convertView is not reused.
              View row = inflater.inflate(R.layout.rowitem, parent, false);
              TextView label = (TextView) row.findViewById(R.id.weekofday);
              label.setText(objects[position]);
              ImageView icon = (ImageView) row.findViewById(R.id.icon);
              icon.setImageResource(R.drawable.user);
              return row;
            }
      }  
    
    class addButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int n;
			// Blank input is ignored. Otherwise the name is appended, the count is raised by one,
			// the field is cleared and the list is rebuilt.
			if(editplayer.getText().length()!=0){
				String text=editplayer.getText().toString();
				state.getPlayerNamebyTeam().get(team).add(text);
			    n=state.getNumPlayerbyTeam().get(team);
			    state.getNumPlayerbyTeam().set(team,new Integer(n+1));
			    editplayer.getText().clear();
                updatelist();
			    
			}
			
		}
    	
    }
    }
