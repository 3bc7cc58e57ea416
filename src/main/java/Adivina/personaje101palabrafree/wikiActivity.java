/*
 * Shows an alphabetically sorted list of the names held in the shared GlobalState and opens a web
 * page for the name the user taps. onCreate sorts the shared name list, copies it into an array
 * for a custom row adapter, and turns on text filtering for the list. A tap builds the address
 * from the wikisite string resource followed by the name with its words joined by underscores.
 * That address is then passed to an ACTION_VIEW intent.
 */
package Adivina.personaje101palabrafree;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.StringTokenizer;

public class wikiActivity extends ListActivity{
	private String[] names=null;
	GlobalState state=null;
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
      //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.configlayout);
        this.runFadeInAnimation();
        state=(GlobalState)getApplicationContext();
        // Sorts the shared list itself in natural String order, so it also stays sorted for any
        // other reader of the state.
        Collections.sort(state.getNamelist());
        if(names==null){
        // The array is copied after sorting, so the list shows the names in sorted order.
        names = new String[state.getNamelist().size()];
        for(int i=0;i<state.getNamelist().size();i++){
        	names[i]=state.getNamelist().get(i);
        }
        }
        setListAdapter(new MyCustomAdapter(wikiActivity.this,R.layout.rowitem,names));

        ListView lv = getListView();
        // Typing on the list filters its items through the adapter. getItemAtPosition then returns
        // the filtered entry rather than the entry at that index in names.
        lv.setTextFilterEnabled(true);

        lv.setOnItemClickListener(new OnItemClickListener() {
          public void onItemClick(AdapterView<?> parent, View view,
              int position, long id) {
            // Open the wiki page of the clicked name
            String url=getApplicationContext().getString(R.string.wikisite)+convert((String) parent.getItemAtPosition(position));
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
          }
        });
}
   private void runFadeInAnimation()
   {
       // reset rewinds the animation and clearAnimation stops any running one, so the slide always
       // starts from its first frame.
       Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
       a.reset();
       LinearLayout ll = (LinearLayout) findViewById(R.id.configlayuot);
       ll.clearAnimation();
       ll.startAnimation(a);
   }
   /**
    * Joins the whitespace-separated words of name with underscores; for example "Big Ben Tower"
    * becomes "Big_Ben_Tower". The name needs at least one word, because nextElement throws
    * NoSuchElementException when there are none.
    */
   public String convert(String name){
	   StringTokenizer st=new StringTokenizer(name);
	   String result=(String) st.nextElement();
	   while(st.hasMoreElements()){
		   result=result+"_"+(String) st.nextElement();
	   }
	   return result;
   }
   public class MyCustomAdapter extends ArrayAdapter<String> {

       public MyCustomAdapter(Context context, int textViewResourceId,String[] objects) {
           super(context, textViewResourceId, objects);
       }
       
		@Override
           public View getView(int position, View convertView, ViewGroup parent) {

             LayoutInflater inflater = getLayoutInflater();
             // A new row is inflated on each call, and convertView is not reused.
             View row = inflater.inflate(R.layout.rowitem, parent, false);
             TextView label = (TextView) row.findViewById(R.id.weekofday);
             // Reads the adapter's item, so a filtered list shows the names left.
             label.setText(getItem(position));
             ImageView icon = (ImageView) row.findViewById(R.id.icon);
             icon.setImageResource(R.drawable.w);

             return row;
           }
     }
}
