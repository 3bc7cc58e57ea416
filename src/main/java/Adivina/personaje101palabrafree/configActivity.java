/*
 * Settings list where each row from the configoptions array gets an icon, and tapping it opens the
 * matching editor. These are single-choice dialogs for turn time, character count, team count and
 * skips, a sound checkbox, a player-name activity, an about dialog, or a toast for options not
 * offered here. Each editor writes its choice straight into the shared GlobalState as soon as it
 * is picked, with no separate save step. Rows are identified by their index in the options array,
 * not their list position, because text filtering renumbers the visible rows. Back returns result
 * code 2 and slides the screen out.
 */
package Adivina.personaje101palabrafree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

public class configActivity extends ListActivity {
	/**
	 * Loaded once in onCreate; its order decides which dialog and which icon belong to each row.
	 */
	private String[] options = null;
	GlobalState state=null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.configlayout);
		runFadeInAnimation();
		state=(GlobalState)getApplicationContext();
		
		 options = getResources().getStringArray(R.array.configoptions);
		 ArrayAdapter<String> adapter = new MyCustomAdapter(this,
		 R.layout.rowitem, options);
		
		 setListAdapter(adapter);
		
		 ListView lv = getListView();
		 // Typing filters the rows, which is why both the click handler and the adapter map
		 // positions back to array indexes.
		 lv.setTextFilterEnabled(true);

		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg,
		 int position, long id) {
				// A filtered list has its own positions: take the option's place in the options array.
				position=Arrays.asList(options).indexOf(parent.getItemAtPosition(position));

				// Index 0 is time, 1 character count, 2 sound, 3 teams, 4 player names, 5 skips
				// and 7 about; index 6, and -1 for an item not found in the array, fall through to
				// the toast.
				if (position == 0) {
					showComboTime();
				}
				else if (position == 1) {
					showComboname();
				}
				else if (position == 2) {
					showaudiocombo();
				}
				else if (position == 7) {
					showabout();
				}
				else if (position==4) {
					showplayername();
				}
				else if (position==3) {
					showComboTeam();
				}
				else if (position==5) {
					showComboskip();
				}
				else {
					showmessage();
				}
			}
		});
		
	}			
			
			
	//Pongo mensaje de aviso de que estan bloqueadas las opciones
	private void showmessage() {
		Toast.makeText(this, getString(R.string.noforfreemessage), Toast.LENGTH_LONG).show();
	}
		
		
	//Entro en la introducción de nombre de jugadores
	private void showplayername() {
		// Player names are entered in a separate activity, started for a result with request code
		// 1.
		startActivityForResult(new Intent (getBaseContext(),playerNameActivity.class),1);
	}
			
		
	//Pongo el combo del audio
	public void showaudiocombo() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
				
		// A single checkbox is the whole dialog body.
		final CheckBox cb=new CheckBox(this);
		cb.setText(getString(R.string.soundombotitle));
		alert.setView(cb);
		// The current value is set before the listener is attached, so presetting it does not fire
		// the listener and close the dialog.
		cb.setChecked(state.isSound());
		final AlertDialog dlg = alert.create();
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){              
			    	// One tap saves the new sound setting and closes the dialog.
			    	state.setSound(isChecked);  
			    	dlg.dismiss();
			    }   
		});
		dlg.show();
	  }
			
	//Combo del tiempo
	public void showComboTime() {
		CharSequence[] items=getResources().getStringArray(R.array.timeitems);
		int selectedI=0;
		// Maps the stored time to its row; the timeitems array must list these 13 values in this
		// order. A value not listed, such as 45, leaves row 0 marked without changing the state.
		switch(state.getTime()) {
		   case 10:selectedI=0;break;
		   case 15:selectedI=1;break;
		   case 20:selectedI=2;break;
		   case 25:selectedI=3;break;
		   case 30:selectedI=4;break;
		   case 35:selectedI=5;break;
		   case 40:selectedI=6;break;
		   case 50:selectedI=7;break;
		   case 60:selectedI=8;break;
		   case 90:selectedI=9;break;
		   case 120:selectedI=10;break;
		   case 180:selectedI=11;break;
		   case 300:selectedI=12;break;
		}
				
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.timecombotitle));
		builder.setSingleChoiceItems(items, selectedI, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item){
					// Reverse of the mapping above; picking a row saves it and closes the dialog,
					// with no OK step.
					switch (item) {
						   case 0:state.setTime(10);break;
						   case 1:state.setTime(15);break;
						   case 2:state.setTime(20);break;
						   case 3:state.setTime(25);break;
						   case 4:state.setTime(30);break;
						   case 5:state.setTime(35);break;
						   case 6:state.setTime(40);break;
						   case 7:state.setTime(50);break;
						   case 8:state.setTime(60);break;
						   case 9:state.setTime(90);break;
						   case 10:state.setTime(120);break;
						   case 11:state.setTime(180);break;
						   case 12:state.setTime(300);break;
					}
					dialog.cancel();
				}
			});
				
			AlertDialog alert=builder.create();
			alert.show();
			
		}
	
		//Combo del nombre
		public void showComboname() {
			CharSequence[] items={"10","15","20","25","30","40","50"};
			int selectedI=0;
			// A count not in the list, such as 35, leaves row 0 marked until a row is picked.
			switch(state.getNamenumber()) {
			   case 10:selectedI=0;break;
			   case 15:selectedI=1;break;
			   case 20:selectedI=2;break;
			   case 25:selectedI=3;break;
			   case 30:selectedI=4;break;
			   case 40:selectedI=5;break;
			   case 50:selectedI=6;break;
			}
				
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.namecombotitle));
			builder.setSingleChoiceItems(items, selectedI, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item){
						switch (item) {
						   case 0:state.setNamenumber(10);break;
						   case 1:state.setNamenumber(15);break;
						   case 2:state.setNamenumber(20);break;
						   case 3:state.setNamenumber(25);break;
						   case 4:state.setNamenumber(30);break;
						   case 5:state.setNamenumber(40);break;
						   case 6:state.setNamenumber(50);break;
						}
					dialog.cancel();
					}
				});
					
				AlertDialog alert=builder.create();
				alert.show();
				
			}
			
		
			//Combo del equipo
			public void showComboTeam() {
				// Team counts range from 2 to 5; row index plus 2 gives the count.
				CharSequence[] items={"2","3","4","5"};
				int selectedI=0;
				switch(state.getTeam()) {
				   case 2:selectedI=0;break;
				   case 3:selectedI=1;break;
				   case 4:selectedI=2;break;
				   case 5:selectedI=3;break;
				}
					
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.selectteam));
				builder.setSingleChoiceItems(items, selectedI, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item){
							switch (item) {
							   case 0:state.setTeam(2);break;
							   case 1:state.setTeam(3);break;
							   case 2:state.setTeam(4);break;
							   case 3:state.setTeam(5);
							}
							// Runs after setTeam on every pick, even an unchanged one, so
							// FillTeamlist sees the new team count.
							state.FillTeamlist();
							dialog.cancel();
						}
					});
					
					AlertDialog alert=builder.create();
					alert.show(); 
			}
				
			//Combo del skip
			public void showComboskip() {
				CharSequence[] items={"0","1","2","3","4","5"};
				// Rows run from 0 to 5, so the stored skip count is itself the row index, and a
				// tapped index is saved unchanged.
				int selectedI=state.getSkipname();
					
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.selectskip));
				builder.setSingleChoiceItems(items, selectedI, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item){
							state.setSkipname(item);
							dialog.cancel();
						}
					});
					
					AlertDialog alert=builder.create();
					alert.show(); 
			}
						
			//Acerca de
			public void showabout() {
				CharSequence[] items=getResources().getStringArray(R.array.configoptions);
						
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				// Index 7 of configoptions is the about row, so the dialog's title matches the row
				// that opened it.
				builder.setTitle(items[7]);
				// Version on one line, then the database label and its size.
				builder.setMessage(getResources().getString(R.string.version)+"\n"+getResources().getString(R.string.database)+" "+getResources().getString(R.string.databasesize));
				builder.setIcon(R.drawable.ic_launcher);
				// Not cancelable, so one of the three buttons must close it; OK only dismisses.
				builder.setCancelable(false);
				builder.setPositiveButton(getApplication().getString(R.string.ok),
				            new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int id) {
				               }
				           });
						
				builder.setNeutralButton(getApplication().getString(R.string.website),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Opens the url string resource in whatever app handles the view
								// intent.
								Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getApplication().getString(R.string.url)));
								startActivity(myIntent);
							} 
						});
						builder.setNegativeButton(getApplication().getString(R.string.email),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// A mailto view intent opens an email app addressed to the
								// contact.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri data = Uri.parse("mailto:contact@app.example");
								intent.setData(data);
								startActivity(intent);
							}
						});
						 
					  AlertDialog alert=builder.create(); 
				      alert.show();
				      
				      // Make the textview clickable. Must be called after show()
	                TextView textView= (TextView)alert.findViewById(android.R.id.message);
	                textView.setMovementMethod(LinkMovementMethod.getInstance());                               
	         
		   }
					
		
			
			//Agiro el boton de atrás
			@Override
			public void onBackPressed() {
				 Intent data = new Intent();
				 // Result code 2 with an empty intent tells the caller this screen was left with
				 // the back key.
				 setResult(2, data);
				 finish();
				 // Called right after finish so the slide-out replaces the default exit
				 // transition.
				 overridePendingTransition(0, R.anim.push_left_out);
			 }
					
			
			//Pongo la animaciòn cargar
			private void runFadeInAnimation() {
				    Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
				    a.reset();
				    LinearLayout ll =  (LinearLayout) findViewById(R.id.configlayuot);
				    ll.clearAnimation();
				    ll.startAnimation(a);
			}
						
			
			//Pongo la animaciòn cerrar
			private void runFadeOutAnimation() {
			 	 Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
			 	 a.reset();
			 	 FrameLayout ll =  (FrameLayout) findViewById(R.id.mainFrameLayout);
			 	 ll.clearAnimation();
			 	 ll.startAnimation(a);
			}
									
					
			
			//Creo la clase  para el ListView
			public class MyCustomAdapter extends ArrayAdapter<String> {
			
				public MyCustomAdapter(Context context, int textViewResourceId,String[] objects) {
					super(context, textViewResourceId, objects);
				}
		
				@Override
				public View getView(int position, View convertView,ViewGroup parent) {
		
				// A new row is inflated on every call and convertView is never reused.
				View row = getLayoutInflater().inflate(R.layout.rowitem, parent,
				false);
				// A filtered list has its own positions: take the option's place in the options array.
				position=Arrays.asList(options).indexOf(getItem(position));
				TextView label = (TextView) row.findViewById(R.id.weekofday);
				label.setText(options[position]);
				ImageView icon = (ImageView) row.findViewById(R.id.icon);
				// Stopwatch is the default icon; the switch replaces it for indexes 1 to 7.
				icon.setImageResource(R.drawable.stopwatch);
		
				switch (position) {
					case 0:icon.setImageResource(R.drawable.stopwatch);break;
					
				    case 1:icon.setImageResource(R.drawable.card);break;
				    
				    case 2: icon.setImageResource(R.drawable.note);break;
		
				    case 3: icon.setImageResource(R.drawable.falg);break;
				    
				    case 4: icon.setImageResource(R.drawable.group);break;
		
				    case 5: icon.setImageResource(R.drawable.zap);break;
				    
				    case 6:icon.setImageResource(R.drawable.multidevice);break;
					
				    case 7: icon.setImageResource(R.drawable.about);break;
					}
			     return row;
			}
		}	
}
