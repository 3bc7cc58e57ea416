/*
 * Shows the help text: it reads the raw resource ayuda line by line into one string, renders it as
 * HTML in a scrollable TextView, then slides the layout in. If reading throws, the error is logged
 * and whatever was read up to that point is shown instead.
 */
package Adivina.personaje101palabrafree;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class helpActivity extends Activity {
	/**
	 * Found in onCreate before loadDoc runs, because loadDoc writes into it.
	 */
	TextView tv1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.helplayout);
		tv1=(TextView)this.findViewById(R.id.tv1);
		loadDoc();
		runFadeInAnimation();
	}
	
	//Cargo el documento de ayuda
	private void loadDoc() {
		 String s="";
		 try {
			 //Apertura del fichero y creacion de BufferedReader para poder
		     //hacer una lectura comoda (disponer del metodo readLine()).
		     InputStream fraw =getResources().openRawResource(R.raw.ayuda);
		     BufferedReader brin = new BufferedReader(new InputStreamReader(fraw));
		     String linea;
		     while ((linea=brin.readLine())!=null){
		    	 // readLine drops the line ends, so a newline is added back; Html.fromHtml treats
		    	 // them as plain spaces, so layout comes from the HTML tags.
		    	 s=s.concat(linea+"\n");
		     }
		      fraw.close();
		    }
		    catch (Exception e){
		    	// Any read error is only logged; the text read so far, possibly empty, is still
		    	// displayed.
		    	Log.e("Ficheros", "Error al leer fichero desde recurso raw");
		    }
		    // Lets the TextView scroll its own long content without a surrounding ScrollView.
		    tv1.setMovementMethod(new ScrollingMovementMethod());
		    tv1.setText(Html.fromHtml(s));
	}
	
	//Pongo la animación cargar
	private void runFadeInAnimation() {
	    Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
	    a.reset();
	    LinearLayout ll =  (LinearLayout) findViewById(R.id.helplinearlayout);
	    ll.clearAnimation();
	    ll.startAnimation(a);
	}
}
