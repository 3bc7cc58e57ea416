/*
 * Builds a tabbed screen with one tab per team, each tab hosting a teamnameActivity that receives
 * its team index as a string in the "team" extra, so three teams give tabs tab0 to tab2 with "0",
 * "1" and "2". Tab labels come from GlobalState's team names. After the tabs are added, each tab
 * title that is found gets white text, a style and a black shadow.
 */
package Adivina.personaje101palabrafree;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class playerNameActivity extends TabActivity {
    	GlobalState state = null;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			state = (GlobalState)getApplicationContext();
			
			TabHost tabHost = getTabHost();
			tabHost.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));

			// Tabs for team
			
			for(int i=0;i<state.getTeam();i++){
				Intent intent = new Intent(this, teamnameActivity.class);
				intent.putExtra("team", new Integer(i).toString());
							
				tabHost.addTab(tabHost.newTabSpec("tab"+i)
				    .setIndicator(state.getTeamName().get(i), getResources().getDrawable(R.drawable.group))
				    .setContent(intent));	
			}
			
			// Each pass styles one tab's title and then restyles the current tab's title in a
			// slightly different white, so the selected tab ends with that color.
			for(int i=0;i<getTabWidget().getChildCount();i++){
				RelativeLayout tabIndicator=(RelativeLayout)getTabWidget().getChildAt(i);
				TextView tv=(TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				if (tv != null){
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setTextAppearance(getApplicationContext(), R.style.MyStyle);
					tv.setShadowLayer(1, 1, 1, Color.parseColor("#000000"));
				}
					TextView tv1=(TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title);
					if (tv1 != null){
						tv1.setTextColor(Color.parseColor("#FDFEFD"));
						tv1.setTextAppearance(getApplicationContext(), R.style.MyStyle);
						tv1.setShadowLayer(1, 1, 1, Color.parseColor("#000000"));
					}
			}

		}
}
