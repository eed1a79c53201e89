/*
 * Runs a single-screen memory game on a 4x4 board of tiles that hold eight image pairs, together
 * with a settings dialog, a delayed banner ad, and share and rate actions. onResume either builds
 * the board from the in-memory App settings or first reads them in LoadSettingsTask. Both paths
 * call initViews, setupBoard and adjustLayoutHeight in that order, because setupBoard writes to
 * the text views and screen size that initViews fills. setupBoard shows the images for
 * App.previewSeconds and then flips every tile. Taps go to onTileClicked, which flips one tile and
 * checks for a match 600 ms later through fields shared on the activity. Changing settings saves
 * them in SaveSettingsTask and restarts the activity through reloadHome.
 */
package shan.tech.braingame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.a.d;
import b.b.b.a.a.t.c_2;
import b.b.b.a.d.b_2;
import b.b.b.a.f.a.ai2;
import b.b.b.a.f.a.bm;
import b.b.b.a.f.a.ha;
import b.b.b.a.f.a.ma;
import b.b.b.a.f.a.of2;
import b.b.b.a.f.a.sg2;
import b.b.b.a.f.a.v;
import b.b.b.a.f.a.vh2;
import b.b.b.a.f.a.xh2;
import b.b.b.a.f.a.yh2;
import b.b.b.a.g.b.d6;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Random;

/**
 * All game state lives in public fields of this one instance, and the Handler callbacks and
 * AsyncTask completions read and write it on the main thread.
 */
public class GameHome extends Activity {
	   
	public FirebaseAnalytics analytics;
	public AdView adView;
	
    //Palette for backgrounds and foregrounds; entries 12+ are color resources
	public final int colors[]={
		  Color.BLACK, 				//BLACK / 0
		  Color.DKGRAY, 			//DARK GRAY / 1
		  Color.GRAY, 				//GRAY / 2		  
		  Color.LTGRAY, 			//LIGHT GRAY / 3
		  Color.WHITE, 				//WHITE / 4
		  Color.RED, 				//RED / 5
		  Color.GREEN, 				//GREEN / 6
		  Color.BLUE, 				//BLUE / 7
		  Color.MAGENTA,			//MAGENTA / 8
		  Color.CYAN, 				//CYAN / 9
		  Color.YELLOW, 			//YELLOW / 10
		  Color.TRANSPARENT, 		//TRANSPARENT / 11
		  R.color.cred4, 			//12
		  R.color.cgreen4, 			//13
		  R.color.cblue4, 			//14
		  R.color.cmagenta4			//15
		};  
	
	/**
	 * Filled in initViews from the display size and 0 until then, so setupBoard and
	 * adjustLayoutHeight must run after initViews.
	 */
	public int screenWidth=0;
	public int screenHeight=0;
	
    //Game
		public long startTime = 0;	//Start time
		/**
		 * setupBoard sets this to -1 and increments it at once, so a new board shows 000.
		 * onTileClicked compares it to 1 before incrementing.
		 */
		public int moveCount=0;	//No. of moves done
		/**
		 * True from setupBoard until the preview runnable flips the tiles. While it is true, taps
		 * only show a hint and startNewGame restarts the whole activity.
		 */
		public boolean p_isPreviewing=false;
		/**
		 * Cleared on each accepted tap and set again after two 600 ms delays unless the game
		 * paused or restarts, so taps during a flip are ignored.
		 */
		public boolean p_isAcceptingInput=false;
		/**
		 * Once true, tile taps open the com_box dialog, incrementMoves stops counting and the
		 * updateTimer chain stops rescheduling.
		 */
		public boolean p_isPaused=false;
		/**
		 * Comma-joined tile ids gathered by the match check; the win branch needs eight
		 * comma-separated entries here.
		 */
		public String p_placeholder="";
		public boolean p_restart=false;
		/**
		 * Counts completed match checks; the last delayed runnable resets it to 0 once it reaches
		 * 2.
		 */
		public int p_flipCount=0;
		/**
		 * 0 means no revealed tile is waiting for its pair. Otherwise it holds the image number (1
		 * to 8) of the waiting tile, and -1 marks a pair just matched.
		 */
		public int p_matchCount=0;
		/**
		 * True when the last tap revealed an image, meaning the image face was GONE. Only that
		 * case enters the match check.
		 */
		public boolean p_reverse=false;
		/**
		 * Filled from a tile tag "id,image": selRow gets the tile id 1 to 16 and selCol the image
		 * number 1 to 8, not a row and column.
		 */
		public int selRow=0, selCol=0;
		
		/**
		 * Kept in a field so the listener can unregister itself from the view tree observer after
		 * its first call.
		 */
		public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * At most one dialog is kept. The close icon and saveAndRestart set this to null after
	 * dismissing it, and submitAndPlay reads its radio groups, so it must be the settings dialog
	 * when Play is pressed.
	 */
	public Dialog dialog=null;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The board is not built here: onResume does that, and initViews inflates game_home again.
        setContentView(R.layout.game_home);

		//Firebase analytics
		analytics = FirebaseAnalytics.getInstance(this);

		//Initialize ads and load the banner after 5 secs
		new Handler().postDelayed(new Runnable(){
			// Runs on the main thread 5000 ms after onCreate. adView is only looked up inside this
			// runnable, so it stays null for those first seconds.
			public void run() {
				//-----Ad Init-----
				GameHome home = GameHome.this;
				c_2 initListener = new c_2() {};
				vh2 settingManager = vh2.c();
				synchronized (settingManager.b_4) {
					if (!settingManager.d) {
						if (home == null) {
							throw new IllegalArgumentException("Context cannot be null.");
						}
						try {
							if (ha.a == null) {
								ha.a = new ha();
							}
							ha.a.b(home, null);
							settingManager.b(home);
							settingManager.d = true;
							settingManager.c.y0(settingManager.new a_2(initListener, null));
							settingManager.c.R0(new ma());
							settingManager.c.q0();
							sg2 manager = settingManager.c;
							yh2 initCallback = new yh2(settingManager, home);
							manager.A5(null, new b_2<>(initCallback));
							v.a(home);
							if (!of2.a.g.a(v.r2) && !settingManager.a().endsWith("0")) {
								b.b.b.a.b.a_2.u3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
								settingManager.g = new ai2(settingManager);
								bm.a.post(new xh2(settingManager, initListener));
							}
						} catch (RemoteException e) {
							// A RemoteException from any call in the block above is logged and
							// swallowed, so the banner load below still runs.
							b.b.b.a.b.a_2.d3("MobileAdsSettingManager initialization failed", e);
						}
					}
				}
				//-----------------

				//-----Ad Load----
				adView = (AdView)findViewById(R.id.adView);
				d.a_2 builder = new d.a_2();
				d adRequest = new d(builder, null);
				adView.a(adRequest);
				//----------------
			}
		}, 5000);

     	    
    }
    
    
    
	//Init
	public final void initViews(){
		//Orientation from settings
		if(App.orientation==0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		//Get device resolution
		Display display = getWindowManager().getDefaultDisplay();
		// getSize fills the usable display size in pixels; portrait versus landscape is later
		// judged only by comparing these two values.
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
		
 		// Re-inflates game_home, replacing the views set in onCreate, so every lookup below refers
 		// to the new layout.
 		setContentView(R.layout.game_home);
		statusText = (TextView) this.findViewById(R.id.n1);
		timerText  = (TextView) this.findViewById(R.id.tt2);
		moveText   = (TextView) this.findViewById(R.id.tm2);

		statusText.setTextColor(getPaletteColor(App.foregroundColor));
		timerText.setTextColor(getPaletteColor(App.foregroundColor));
		moveText.setTextColor(getPaletteColor(App.foregroundColor));
        ((TextView)findViewById(R.id.tt1)).setTextColor(getPaletteColor(App.foregroundColor));
        ((TextView)findViewById(R.id.tm1)).setTextColor(getPaletteColor(App.foregroundColor));


		//Landscape: limit the content width to the screen height
		int contentWidth=screenWidth;
		// In landscape the content column lay1 is narrowed to the screen height, e.g. 1920x1080
		// gives a 1080 px wide column, and the icon sizes below follow that width.
		if(contentWidth>screenHeight){
		LinearLayout xView=(LinearLayout)findViewById(R.id.lay1);
			xView.getLayoutParams().width=screenHeight;
			xView.requestLayout();			 
			contentWidth=screenHeight;
		}

		//Icon sizes based on a quarter of the content width
		int imgWidth=contentWidth/4; //4 images

		ImageView iv=(ImageView)findViewById(R.id.att);
		// With contentWidth 1080, imgWidth is 270. This image gets (5.3*270)/2.5 = 572 by 108 px,
		// the four small icons 108 by 108, and the three button images 270 by 90.
		iv.getLayoutParams().width=(int)((5.3*imgWidth)/2.5);
		iv.getLayoutParams().height=(int)(imgWidth/2.5);
		iv.requestLayout();

		iv=(ImageView)findViewById(R.id.aic);
		iv.getLayoutParams().width=(int)((imgWidth)/2.5);
		iv.getLayoutParams().height=(int)(imgWidth/2.5);
		iv.requestLayout();	

		iv=(ImageView)findViewById(R.id.art);
		iv.getLayoutParams().width=(int)((imgWidth)/2.5);
		iv.getLayoutParams().height=(int)(imgWidth/2.5);
		iv.requestLayout();

		iv=(ImageView)findViewById(R.id.ast);
		iv.getLayoutParams().width=(int)((imgWidth)/2.5);
		iv.getLayoutParams().height=(int)(imgWidth/2.5);
		iv.requestLayout();

		iv=(ImageView)findViewById(R.id.adt);
		iv.getLayoutParams().width=(int)((imgWidth)/2.5);
		iv.getLayoutParams().height=(int)(imgWidth/2.5);
		iv.requestLayout();

		iv=(ImageView)findViewById(R.id.p1);
		iv.getLayoutParams().width=(int)((imgWidth));
		iv.getLayoutParams().height=(int)(imgWidth/3);
		iv.requestLayout();
		iv=(ImageView)findViewById(R.id.h1);
		iv.getLayoutParams().width=(int)((imgWidth));
		iv.getLayoutParams().height=(int)(imgWidth/3);
		iv.requestLayout();
		iv=(ImageView)findViewById(R.id.q1);
		iv.getLayoutParams().width=(int)((imgWidth));
		iv.getLayoutParams().height=(int)(imgWidth/3);
		iv.requestLayout();


		//Layout
		RelativeLayout rl=(RelativeLayout)findViewById(R.id.hl);
		// Palette indexes below 12 are raw ARGB colors, while 12 to 15 are resource ids and need
		// setBackgroundResource.
		if(App.backgroundColor<12) rl.setBackgroundColor(colors[App.backgroundColor]);
		else 		 rl.setBackgroundResource(colors[App.backgroundColor]);

		//Default button backgroundcolor fix
        if(App.backgroundColor==4) ((RelativeLayout)findViewById(R.id.rl2)).setBackgroundColor(Color.DKGRAY);

		//Images for the selected button style
		int arr[]={0,0,0,0};
		View xView=findViewById(R.id.tln);
		iv=(ImageView)findViewById(R.id.aic);
		// Drawable names carry App.buttonStyle as a suffix, e.g. App.buttonStyle=1 gives "p1". A missing name makes
		// getIdentifier return 0.
		iv.setImageResource(getResources().getIdentifier("bg_logo_"+App.buttonStyle,"drawable",getPackageName()));

		iv=(ImageView)findViewById(R.id.att);
		iv.setImageResource(getResources().getIdentifier("t"+App.buttonStyle,"drawable",getPackageName()));

		// arr holds drawable ids for the three button images, and slot 3 holds the background for
		// view tln.
		arr[0]=getResources().getIdentifier("p"+App.buttonStyle,"drawable",getPackageName());
		arr[1]=getResources().getIdentifier("h"+App.buttonStyle,"drawable",getPackageName());
		arr[2]=getResources().getIdentifier("q"+App.buttonStyle,"drawable",getPackageName());
		arr[3]=getResources().getIdentifier("d"+App.buttonStyle,"drawable",getPackageName());

	    // getDrawable with id 0, which getIdentifier returns for a missing name, throws
	    // Resources.NotFoundException, so each button style needs its d drawable.
	    xView.setBackground(getResources().getDrawable(arr[3]));
	    iv=(ImageView)findViewById(R.id.p1); iv.setImageResource(arr[0]);
	    iv=(ImageView)findViewById(R.id.h1); iv.setImageResource(arr[1]);
	    iv=(ImageView)findViewById(R.id.q1); iv.setImageResource(arr[2]);	    
	    
	    //Separator lines use the foreground color
		int lns[]={
			R.id.ln0,
			R.id.ln1,
			R.id.ln2,
			R.id.ln3,
			R.id.ln4
		};	
	    
		View tv;
	    // Paints the five separator lines ln0 to ln4 in the foreground color.
	    for(int i=0;i<5;i++){
	    	tv=(View)findViewById(lns[i]);
	    	tv.setBackgroundColor(getPaletteColor(App.foregroundColor));
	    }

	}
	
	
    @Override
    public void onResume() {
    	super.onResume();        

    	// Log an analytics event.
		Bundle bunStart = new Bundle();
		// Each resume logs a "share_image" analytics event with these two fixed string parameters.
		bunStart.putString("image_name", "my_brain_img");
		bunStart.putString("full_text", "my_brain_txt"); 
		FirebaseAnalytics fa = analytics;
		if (fa.d) {
			fa.c.e(null, "share_image", bunStart, false, true, null);
		} else {
			d6 eventLogger = fa.b_4.t();
			eventLogger.C("app", "share_image", bunStart, false, true, eventLogger.a_5.o.a());
		}

    
        // With App.settingsLoaded true the board is built directly. Otherwise LoadSettingsTask reads the
        // preferences first and builds the board in onPostExecute.
        if( App.settingsLoaded==true ){
   			// initViews must come first because it sets the screen size and the text views that
   			// setupBoard uses.
   			initViews();
	 		setupBoard();
	 		
			adjustLayoutHeight();
			
        }else{
        	// The task reads the preferences off the main thread and builds the board in
        	// onPostExecute, so the screen has no tiles until it finishes.
        	LoadSettingsTask task = new LoadSettingsTask();
        	task.execute("");
        }
    }


    
    /**
     * Computes perceived brightness with weights of 299, 587 and 114 per mille, dividing as int
     * before the value becomes a double. Yellow gives (299*255+587*255)/1000 = 225, so dark gray
     * text; blue gives 29, so light gray.
     */
    public final int getContrastColor(int color) {
        double y = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        if(y >= 128)    return Color.DKGRAY;  // bright colors - dark gray font
        else 			return Color.LTGRAY;  // dark colors - light gray font
    }

    /**
     * Turns a palette index into a displayable color. Entries 0 to 11 are read straight from
     * colors, while 12 to 15 hold resource ids resolved through the resources. An index above 15
     * throws ArrayIndexOutOfBoundsException.
     */
    public final int getPaletteColor(int index) {
        // Entries from 12 are color resources, so their color is read from the resources.
        if(index<12) return colors[index];
        else 		 return getResources().getColor(colors[index]);
    }
   
	/**
	 * Builds a dialog from the given layout and colors it from the App settings, writing a
	 * non-empty title or message into t1 or m1. Only for game_sets does it fill the six radio
	 * groups and hook the preset and Play buttons. Any previous dialog is dismissed first, so only
	 * one is shown.
	 */
	public final void showSettingsDialog(int xResourceID, String xTitle, String xMessage){
		// custom dialog
		if(dialog!=null) dialog.dismiss();
		dialog=null;
		
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Removes Title bar
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		dialog.setContentView(xResourceID);
	
        //Set close button
        RelativeLayout xRL=(RelativeLayout) dialog.findViewById(R.id.l1);
        // The close bar is dark gray for the first five palette entries, black through white, and
        // magenta for the rest.
        if(App.backgroundColor<=4)	xRL.setBackgroundColor(Color.DKGRAY);
        else 			xRL.setBackgroundColor(Color.MAGENTA);
        
        ImageView ivClose=(ImageView)dialog.findViewById(R.id.ci);
        ivClose.setOnTouchListener(new View.OnTouchListener() {
        	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					if(dialog!=null){ 
						dialog.dismiss();
					}
					dialog=null;
				}
				return true;
			}
        });

        LinearLayout ll=(LinearLayout) dialog.findViewById(R.id.lay1);
        // Uses the same index split as the main background, except transparent (11) is replaced by
        // palette entry 15.
        if(App.backgroundColor<11) ll.setBackgroundColor(colors[App.backgroundColor]);
        else{
        	if(App.backgroundColor==11) ll.setBackgroundResource(colors[15]);
        	else 		  ll.setBackgroundResource(colors[App.backgroundColor]);
        } 


        //Separator line
		dialog.findViewById(R.id.ln0).setBackgroundColor(getPaletteColor(App.foregroundColor));


        //Set title         
        if(!xTitle.equals("") ){
        	// Only reached for a non-empty title; openSettings passes empty strings, so the
        	// settings layout keeps its own text.
        	TextView textWindOfficial = (TextView) dialog.findViewById(R.id.t1);
        	textWindOfficial.setText(xTitle);
			textWindOfficial.setTextColor(getPaletteColor(App.foregroundColor));
        }

        //Set message        
        if(!xMessage.equals("") ){
        	TextView textWindOfficial = (TextView) dialog.findViewById(R.id.m1);
        	textWindOfficial.setText(xMessage);
			textWindOfficial.setTextColor(getPaletteColor(App.foregroundColor));
        }
		
		
		//Settings dialog here
		if(xResourceID==R.layout.game_sets){
			/***** For settings only ****/
		    int arr[]={
		    		R.id.m1,
		    		R.id.m2,
		    		R.id.m3,
		    		R.id.m4,
		    		R.id.m5,
		    		R.id.m6
		    };		
		    View tv;
		    // m1 to m6 are the labels of game_sets; a message written into m1 above is recolored
		    // here too.
		    for(int i=0;i<6;i++){
		     	tv=(TextView)dialog.findViewById(arr[i]); 
		     	((TextView)tv).setTextColor(getPaletteColor(App.foregroundColor));
		    }

		    int lns[]={
			R.id.ln1,
			R.id.ln2,
			R.id.ln3,
			R.id.ln4,
			R.id.ln5,
			R.id.ln6,
			R.id.ln7
			};	
	    
			View tl;
		    for(int i=0;i<7;i++){
		    	tl=(View)dialog.findViewById(lns[i]);
		    	tl.setBackgroundColor(getPaletteColor(App.foregroundColor));
		    }

			// The entry count of each array decides how many radio buttons its group gets, and the
			// stored settings are child indexes into them.
			String txtPlayerArr[]=getResources().getStringArray(R.array.plarr);
			String txtBackgroundArr[]=getResources().getStringArray(R.array.clrarr);
			String txtButtonArr[]=getResources().getStringArray(R.array.butarr);
			String txtImageArr[]=getResources().getStringArray(R.array.shparr);
			// Must stay in the same order as txtShowAt in submitAndPlay, which maps the checked
			// child index back to seconds.
			String txtTimeArr[]={"2","3","4","5","8","10","16","20","32","60"};
			

			int backgroundColor=Color.DKGRAY;
			
			//Select player
		    RadioGroup rgNoPlayers=(RadioGroup)dialog.findViewById(R.id.rg1); 
		    for(int i=0;i<txtPlayerArr.length;i++){
			    final RadioButton rdbtn = new RadioButton(this);
			    rdbtn.setText(txtPlayerArr[i]);
			    // Ids come from resources named po0, po1 and so on; getIdentifier returns 0 for a
			    // missing name.
			    rdbtn.setId(getResources().getIdentifier("po"+i,"id",getPackageName()));
		    	rdbtn.setTextColor(getPaletteColor(App.foregroundColor));
			    rgNoPlayers.addView(rdbtn, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		    }
		    // Buttons are added in array order, so the child index equals the stored setting.
		    // App.orientation must be below the entry count or getChildAt returns null.
		    View vv = rgNoPlayers.getChildAt(App.orientation);
		    ((RadioButton)vv).setChecked(true);
		 
		    //Background Color
		    RadioGroup rgBackgroundColor=(RadioGroup)dialog.findViewById(R.id.rg2); 
		    // Each color choice is drawn on its own color. For transparent (11) the text is white,
		    // because there is no fill to contrast with.
		    for(int i=0;i<txtBackgroundArr.length;i++){
			    final RadioButton rdbtn = new RadioButton(this);
			    rdbtn.setText(txtBackgroundArr[i]);
			    rdbtn.setId(getResources().getIdentifier("bc"+i,"id",getPackageName()));
			    if(i<12){
			    	rdbtn.setBackgroundColor(colors[i]);
			    	backgroundColor=colors[i];
			    }else{
			    	rdbtn.setBackgroundResource(colors[i]);
			    	backgroundColor=colors[i];
			    }
		    	if(i==11) rdbtn.setTextColor(colors[4]);
		    	else 	  rdbtn.setTextColor(getContrastColor(backgroundColor));
			    rgBackgroundColor.addView(rdbtn, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		    }
		    vv = rgBackgroundColor.getChildAt(App.backgroundColor);
		    ((RadioButton)vv).setChecked(true);
	
		    //Foreground color
		    RadioGroup rgForegroundColor=(RadioGroup)dialog.findViewById(R.id.rg3);
		    for(int i=0;i<txtBackgroundArr.length;i++){
		    	final RadioButton rdbtn = new RadioButton(this);
		    	rdbtn.setText(txtBackgroundArr[i]);
		        rdbtn.setId(getResources().getIdentifier("fc"+i,"id",getPackageName()));

		        // Foreground choices show text in that color over its contrast color, so light
		        // text sits on dark gray and dark text on light gray.
		        backgroundColor=getPaletteColor(i);
		        rdbtn.setBackgroundColor(getContrastColor(backgroundColor));
		        rdbtn.setTextColor(getPaletteColor(i));
		        
		        rgForegroundColor.addView(rdbtn, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		    }
		    vv = rgForegroundColor.getChildAt(App.foregroundColor);
		    ((RadioButton)vv).setChecked(true);
		    
		    //Button Style
		    RadioGroup rgButtonStyle=(RadioGroup)dialog.findViewById(R.id.rg4);
		    for(int i=0;i<txtButtonArr.length;i++){	
		    	final RadioButton rdbtn = new RadioButton(this);
		    	rdbtn.setText(txtButtonArr[i]);
		        rdbtn.setId(getResources().getIdentifier("bs"+i,"id",getPackageName()));
			    rdbtn.setTextColor(getPaletteColor(App.foregroundColor));
		        rgButtonStyle.addView(rdbtn, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
			}
			vv = rgButtonStyle.getChildAt(App.buttonStyle);
			((RadioButton)vv).setChecked(true);

			//Representative Image
			RadioGroup rgImage=(RadioGroup)dialog.findViewById(R.id.rg5);
		    for(int i=0;i<txtImageArr.length;i++){	
		    	final RadioButton rdbtn = new RadioButton(this);
		    	rdbtn.setText(txtImageArr[i]);
		        rdbtn.setId(getResources().getIdentifier("is"+i,"id",getPackageName()));
		        rdbtn.setTextColor(getPaletteColor(App.foregroundColor));
		        rgImage.addView(rdbtn, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
			}
			vv = rgImage.getChildAt(App.imageSet);
			((RadioButton)vv).setChecked(true);

			//Show for
			RadioGroup rgShowAt=(RadioGroup)dialog.findViewById(R.id.rg6);
		    for(int i=0;i<10;i++){	
		    	final RadioButton rdbtn = new RadioButton(this);
		    	rdbtn.setText(txtTimeArr[i]+" "+getString(R.string.secs) );
		        rdbtn.setId(getResources().getIdentifier("ot"+i,"id",getPackageName()));
		        rdbtn.setTextColor(getPaletteColor(App.foregroundColor)); 
		        rgShowAt.addView(rdbtn, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
			}
			// Preselects the stored preview time, or index 2 ("4") when the value is not in the
			// list; e.g. previewSeconds 8 selects index 4.
			vv = rgShowAt.getChildAt(Arrays.asList(txtTimeArr).contains(""+App.previewSeconds) ? Arrays.asList(txtTimeArr).indexOf(""+App.previewSeconds) : 2);
 			((RadioButton)vv).setChecked(true);
			
		    
		    //Button Click
			int arrID[] = {
		    		R.id.b1,
		    		R.id.b2,
		    		R.id.b3,
		    		R.id.b4,
		    		R.id.b5,
		    		R.id.ply					
			};
			// b1 to b5 are presets and ply submits the radio selections. All six share one
			// listener that switches on the clicked id.
			final Button bt[] = new Button[arrID.length];
			for (int i = 0; i < bt.length; i++) {
				bt[i] = (Button) dialog.findViewById(arrID[i]);
				bt[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.b1:
							    // b1 writes the same values LoadSettingsTask uses as defaults and
							    // passes "0", which makes SaveSettingsTask clear all stored
							    // preferences instead of writing them.
							    App.orientation=0;
								App.backgroundColor=13;
								App.foregroundColor=4;
								App.buttonStyle=1;		
								App.imageSet=3;					
								App.previewSeconds=4;
								
								saveAndRestart("0"); 
 								break;

							case R.id.b2:
								// Presets b2 to b5 leave orientation and preview time unchanged.
								// Their name strings matter only in differing from "0", so the
								// values are written.
								App.backgroundColor=15;
								App.foregroundColor=4;
								App.buttonStyle=1;
								App.imageSet=1;
								
								
								saveAndRestart("c");
								break;

							case R.id.b3:
								App.backgroundColor=0;
								App.foregroundColor=4;
								App.buttonStyle=0;
								App.imageSet=0;
								
								saveAndRestart("b");
								break;

							case R.id.b4:
								App.backgroundColor=4;
								App.foregroundColor=0;
								App.buttonStyle=0;
								App.imageSet=6;
								
								saveAndRestart("x");
								break;

							case R.id.b5:
								App.backgroundColor=4;
								App.foregroundColor=0;
								App.buttonStyle=0;
								App.imageSet=7;
								
								
								saveAndRestart("x");
								break;

							case R.id.ply:
								// Reads the current radio selections back into App and saves them;
								// the dialog must still be open.
								submitAndPlay(null);
								break;

							default:
								return;
						}
					}
				});
			}

		}

		dialog.show();
	}
	
    /**
     * Closes the dialog before saving, since the save task ends by restarting the activity. An
     * xName of "0" clears the preferences; any other value stores the current App settings.
     */
    public final void saveAndRestart(String xName){
		if(dialog!=null) dialog.dismiss();
		dialog=null;
		
		(new SaveSettingsTask()).execute(xName);
    }
    
   
    
    public View probeView;
    /**
     * Portrait only: once the layout is measured, splits the space below spacer s2 into quarters
     * and gives one quarter each to s1 and s2. The listener removes itself after its first call,
     * so the resize happens once per call of this method.
     */
    public final void adjustLayoutHeight(){
 		if(screenWidth<=screenHeight){
 			probeView=(View)findViewById(R.id.s2); 			
			layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		        public void onGlobalLayout() {
		        	// Example: a top of 600 becomes 660, and on a 1920 px high screen 1920 - 660 -
		        	// 16 = 1244 leaves 311 px for each spacer. Tops of 200 or less skip the resize
		        	// but still remove the listener.
		        	int contentTop = probeView.getTop(); //top of the probe view
		        	
		        	if(contentTop>200){
		        	contentTop=contentTop+contentTop/10; //add 10% for bottom spacing
				    int newHeight=screenHeight-contentTop - 16;
				    	if (newHeight > 10) { // enough room left
				            newHeight =newHeight / 4 ;		            
				            
				            //Resize the two spacer views:
				            View topView[]={
				            		null,
				            		(View)findViewById(R.id.s1),
				            		null,
				            		(View)findViewById(R.id.s2)
				            		};
				            
				            // Slots 0 and 2 are null and skipped, so only s1 and s2 are resized.
				            for(int i=0; i<4; i++){
				            	if(topView[i]==null) continue;
				            	topView[i].getLayoutParams().height=(int)(newHeight);
				            	topView[i].requestLayout();
				            }
						}
				    }
		          
		          // now we can remove the observer 	
		          	probeView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		        }
		    };
		   ((View)probeView).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener); 
 		}
    }
	
	
	
    /*MATRIX GAME FUNCTIONS HERE-------------*/
    public TextView statusText;     // Shows some text
    public TextView timerText;      // Shows TIME
    public TextView moveText;       // Shows MOVES
    
	/**
	 * Writes the App settings to the "sbraingame" preferences on a worker thread, then restarts
	 * the activity from onPostExecute on the main thread.
	 */
	public class SaveSettingsTask extends AsyncTask<String, String, String > {  
       public String doInBackground(String... par) {  
    		SharedPreferences pref = getSharedPreferences("sbraingame", MODE_PRIVATE);
    		SharedPreferences.Editor editor=pref.edit();
    		
    		// commit writes synchronously on this worker thread and finishes before onPostExecute
    		// restarts the activity.
    		if(par[0].equals("0")) editor.clear();
    		else{
		    	editor.putInt("spgorn",	App.orientation);
		    	editor.putInt("sbgclr",	App.backgroundColor);
		    	editor.putInt("sfgclr",	App.foregroundColor);
		    	editor.putInt("sbtimg",	App.buttonStyle);	
		    	editor.putInt("spyimg",	App.imageSet);
		    	editor.putInt("sotime",	App.previewSeconds);    	
    		}
 			editor.commit();			
    	   return "";  
       }         
      
      @Override  
      public void onPostExecute(String result) {
    	  
    	  // reloadHome ignores its view argument, so null is fine.
    	  reloadHome(null);
      }       
      @Override  
      public void onProgressUpdate(String... values) {  
      }  
   }
	
   //Load settings from shared preferences
    public class LoadSettingsTask extends AsyncTask<String, String, String > {  
       // Do the long-running work in here  
       public String doInBackground(String... par) {     	   
    		SharedPreferences pref = getSharedPreferences("sbraingame", MODE_PRIVATE);
				    		
 		    // Defaults apply when a key is absent, e.g. after the "0" preset cleared the file:
 		    // portrait, palette 13 background, white foreground, button style 1, image set 3 and 4
 		    // seconds.
 		    App.orientation=pref.getInt("spgorn", 0);
		    App.backgroundColor=pref.getInt("sbgclr", 13);
		    App.foregroundColor=pref.getInt("sfgclr", 4);
		    App.buttonStyle=pref.getInt("sbtimg", 1);		
		    App.imageSet=pref.getInt("spyimg", 3);
		    App.previewSeconds=pref.getInt("sotime", 4);
    	   
    	   return "";  
       }         
      
      @Override  
      public void onPostExecute(String result) {
           // This is called when doInBackground() is finished
    	  App.settingsLoaded=true;
    	  // onPostExecute runs on the main thread, so touching views here is allowed, and the call
    	  // order matches onResume.
    	  initViews();
 		  setupBoard(); 
 		  adjustLayoutHeight();
      }       
      @Override  
      public void onProgressUpdate(String... values) {  
      }  
   }

	/**
	 * Resets the game state, restarts the clock and move counter, then inflates sixteen tiles into
	 * row0 to row3 with shuffled image numbers. Each tile has a container x, an image face y and a
	 * cover z. After App.previewSeconds, a runnable flips all tiles and opens input. The rows must
	 * be empty beforehand, which startNewGame ensures.
	 */
	public final void setupBoard(){
		//Initial variables
		p_isPreviewing=true;
		p_isAcceptingInput=false;
		p_isPaused=false;
		p_placeholder="__";
		p_restart=false;
		p_flipCount=0;
		p_matchCount=0;
		p_reverse=false;
		
		selRow=0;
		selCol=0;		
		
		//Start timer	
		startTime = System.currentTimeMillis();
		updateTimer(); //Start clock
		
		//Update moves with 000
		moveCount=-1;
		incrementMoves();
		
		
 		//Tile size
		int imgHeight;
		// Tile side: a portrait screen 1080 px wide gives 1080/4.8 = 225, and a landscape screen
		// 1080 px high gives 1080/5.8 = 186.
		if(screenWidth<=screenHeight)		imgHeight=(int)(screenWidth/4.8);
		else 								imgHeight=(int)(screenHeight/5.8);
        
 		//Take 1D Values and shuffle
 		int num[]=new int[]{1,2,3,4,5,6,7,8,
							1,2,3,4,5,6,7,8};
     	Random r= new Random();
     	
     	//Shuffle: swap a random slot of the first 8 with its mirror slot
		int t;
		int pos;
		// Every step swaps two slots, so each value 1 to 8 still appears exactly twice. pos is 0
		// to 7 and its mirror 15-pos is 8 to 15.
		for(int i=0; i<16; i++){
			// Example: pos 2 swaps num[2]=3 with num[13]=6.
			pos=r.nextInt(8);
			t=num[pos];
	   		num[pos]=num[(15-pos)];
	   		num[(15-pos)]=t;
     	}
		
		//Shuffle
		t=num[0]; num[0]=num[1]; num[1]=t;
		// The fixed neighbour swaps at 0/1, 14/15 and 7/8 also keep every value exactly twice.
		t=num[14]; num[14]=num[15]; num[15]=t;
		
		t=num[7]; num[7]=num[8]; num[8]=t;
		
								
		//Place the values on the board
		int rowID=0;
		int id=0;
		// Tile ids run 1 to 16 row by row, so row i, column j gets id 4*i + j + 1.
		for(int i=0; i<4; i++){
	        String lineID="row"+i;
	        rowID = getResources().getIdentifier(lineID, "id", getPackageName());
	        LinearLayout tal = (LinearLayout) findViewById(rowID);			
		    for(int j=0; j<4; j++){
		        id=id+1; 	
		        	    		        	        
		        // Each inflated single_image holds the x, y and z views. They get ids such as
		        // x1..x16 from the resources so that later code can find them by tile id.
		        View rowView = getLayoutInflater().inflate(R.layout.single_image,null);
		        ((LinearLayout)tal).addView(rowView);
		        
		        RelativeLayout rlx=(RelativeLayout) rowView.findViewById(R.id.x);
		        RelativeLayout rly=(RelativeLayout) rowView.findViewById(R.id.y);
		        RelativeLayout rlz=(RelativeLayout) rowView.findViewById(R.id.z);
		        
		        
		        
				//Add ids
				String thisID="x"+(id);
				int resID = getResources().getIdentifier(thisID, "id", getPackageName());
				rlx.setId(resID);
				
				thisID="y"+(id);
				resID = getResources().getIdentifier(thisID, "id", getPackageName());
				rly.setId(resID);

				thisID="z"+(id);
				resID = getResources().getIdentifier(thisID, "id", getPackageName());
				rlz.setId(resID);
			    
				//Tag holds position and image number
			    thisID=""+(num[(id-1)]); //since the no. starts from 1 so -1 to detect. eg 1-1=0 first number
			    // Both faces carry the tag "id,image", e.g. "6,3" for tile 6 showing image 3;
			    // onTileClicked splits it into selRow and selCol.
			    rly.setTag(id+","+thisID);
			    rlz.setTag(id+","+thisID);
				
				//Image for this tile
				thisID="c"+App.imageSet + "" +(num[(id-1)]);

				// The drawable name is c followed by the image set and the image number, e.g. set
				// 3 and image 5 give c35.
				resID = getResources().getIdentifier(thisID, "drawable", getPackageName());
				rly.setBackgroundResource(resID);

				// Only set 0 gets a cover drawable here; other sets keep whatever z has in the
				// layout.
				if(App.imageSet==0) rlz.setBackgroundResource(R.drawable.bg0);
				

				// Reacts on ACTION_DOWN only and always consumes the event, so no other handler
				// sees the touch.
				rly.setOnTouchListener(new View.OnTouchListener(){
				   @Override   			// View is the View that has been touched
				   public boolean onTouch(View v, MotionEvent event) {
					  if(event.getAction() ==  MotionEvent.ACTION_DOWN) {				   			
					  	//this is called when the tile is touched
							onTileClicked(GameHome.this, v);
						}
					  return true;
					}
				});
				rlz.setOnTouchListener(new View.OnTouchListener(){
					   @Override   			// View is the View that has been touched
					   public boolean onTouch(View v, MotionEvent event) {
						  if(event.getAction() ==  MotionEvent.ACTION_DOWN) {				   			
						  	//this is called when the tile is touched
								onTileClicked(GameHome.this, v);
							}
						  return true;
						}
					});



					// The container and both faces get the same square size.
					rlx.getLayoutParams().width=imgHeight;
			        rlx.getLayoutParams().height=imgHeight;
					rlx.requestLayout();

					rly.getLayoutParams().width=imgHeight;
			        rly.getLayoutParams().height=imgHeight;
					rly.requestLayout();
					
			        rlz.getLayoutParams().width=imgHeight;
			        rlz.getLayoutParams().height=imgHeight;
					rlz.requestLayout();					
		   }
		}

		statusText.setText(getString(R.string.pwot));

		//Correct time
		if(App.previewSeconds<1 || App.previewSeconds>60) App.previewSeconds=4;

		//Show the images for App.previewSeconds seconds, then flip them all
		new Handler().postDelayed(new Runnable(){
			// Flips each tile with y as the outgoing face, or flips it back where the image is
			// already hidden. The clock restarts here, so time counts from the end of the preview,
			// and input is then opened.
			public void run() {  
				int id=0;
				for(int i=0; i<4; i++){
				    for(int j=0; j<4; j++){
					id=id+1; 

					
					//Flip every tile
					String thisID="x"+(id);
					int resID = getResources().getIdentifier(thisID, "id", getPackageName());
					View xView=(View)findViewById(resID);

					thisID="y"+(id);
					resID = getResources().getIdentifier(thisID, "id", getPackageName());
					View yView=(View)findViewById(resID);
					
					thisID="z"+(id);
					resID = getResources().getIdentifier(thisID, "id", getPackageName());
					View zView=(View)findViewById(resID);
					
					//Start animation
					FlipAnimation flipAnimation = new FlipAnimation(yView, zView);
				    if (yView.getVisibility() == View.GONE)
				        flipAnimation.reverse();
				
				    xView.startAnimation(flipAnimation);
					}
				}
				//Restart the clock
				startTime=System.currentTimeMillis();
				// This starts a second one-second chain next to the one from setupBoard; both read
				// the same startTime, so they show the same value.
				updateTimer();
				
				statusText.setText(getString(R.string.gsn));
				p_isPreviewing=false;
				p_isAcceptingInput=true;
				p_isPaused=false;

			}
		}, 1000*App.previewSeconds);
	}
	
	/**
	 * During preview the whole activity is restarted instead. Otherwise the old tiles are removed
	 * from the rows before setupBoard adds sixteen new ones, since leftover tiles would repeat the
	 * x, y and z ids that lookups rely on.
	 */
	public void startNewGame(View view) {
		if(p_isPreviewing == true){
			reloadHome(null);
		} else {
			//Erase old table
			for(int i=0; i<4; i++){
				String lineID="row"+i;
				LinearLayout vlinearLayout = (LinearLayout) findViewById(getResources().getIdentifier(lineID, "id", getPackageName()));
				((LinearLayout)vlinearLayout).removeAllViews();
			}
			setupBoard();
		}
		
	}
	
	/**
	 * Static handler that receives the activity. While previewing it shows a hint, and while
	 * paused it opens the com_box dialog. Otherwise it flips the tapped tile, updates the match
	 * state 600 ms later, and reopens input after another 600 ms. Taps that none of these flags
	 * allow are ignored.
	 */
	public static void onTileClicked(GameHome parall, View v) {
		//Still previewing
	    if(parall.p_isPreviewing==true){
	    	parall.statusText.setText(parall.getString(R.string.otpw));
	    }else if(parall.p_isPaused==true){
	        parall.showSettingsDialog(R.layout.com_box, parall.getString(R.string.go1), parall.getString(R.string.go2));
		}
	    else if (parall.p_isAcceptingInput==true) {
	    	// moveCount is compared before incrementMoves, so this fires on the second accepted
	    	// tap.
	    	if(parall.moveCount==1) parall.statusText.setText(parall.getString(R.string.n1));
	    	parall.p_isAcceptingInput=false;
	    	parall.incrementMoves();		

			
			String txt=""+v.getTag();    	 
			String arr[]=txt.split(",");
			
			parall.selRow=Integer.parseInt(arr[0]);
			parall.selCol=Integer.parseInt(arr[1]);
			
			
			String thisID="x"+parall.selRow;
			int resID = parall.getResources().getIdentifier(thisID, "id", parall.getPackageName());
			View xView=(View)parall.findViewById(resID);
			
			thisID="y"+parall.selRow;
			resID = parall.getResources().getIdentifier(thisID, "id", parall.getPackageName());
			View yView=(View)parall.findViewById(resID);
		
			thisID="z"+parall.selRow;
			resID = parall.getResources().getIdentifier(thisID, "id", parall.getPackageName());
			View zView=(View)parall.findViewById(resID);
		
			//Start animation
			FlipAnimation flipAnimation = parall.new FlipAnimation(yView, zView);
			// A hidden image face means this tap reveals the image, and only such reveals enter
			// the match check below.
			if (yView.getVisibility() == View.GONE){
				parall.p_reverse=true;
				flipAnimation.reverse();	
			}
			else parall.p_reverse=false;
		    xView.startAnimation(flipAnimation);

			
			//Check for the match
			new Handler().postDelayed(new Runnable(){
				// Runs after the 500 ms flip has finished. The first reveal stores its image
				// number and tile id. A later reveal with the same image number sets p_matchCount
				// to -1, then either appends the tile id or, when p_placeholder equals that same
				// id, pauses with the n3 message. A reveal with a different image number changes
				// nothing here.
				public void run() {		        
			        if(parall.p_reverse==true){
						if(parall.p_matchCount==0){
							parall.p_matchCount=parall.selCol;
							parall.p_placeholder=""+parall.selRow;
						}else{
							if(parall.p_matchCount==parall.selCol){
								parall.p_matchCount=-1;
								
								//A new tile of the pair was found
								if(!parall.p_placeholder.equals(""+parall.selRow)){
									parall.p_placeholder=parall.p_placeholder+","+parall.selRow;
								
									//All tiles found
									if(Arrays.asList(parall.p_placeholder.split(",")).size()==8){
										parall.statusText.setText(parall.getString(R.string.n2));
										parall.p_isPaused=true;
										parall.p_restart=true;
									}else{
										//Reset for the next pair
										parall.p_matchCount=0;
										parall.statusText.setText(parall.getString(R.string.gsn));
									}
								}else { //the same tile again: you have failed
									parall.statusText.setText(parall.getString(R.string.n3));
			      					parall.p_isPaused=true;
								}
							}
						}
					}
			        
			        parall.p_flipCount=parall.p_flipCount+1;
					
					// A finished game restarts the activity at once, while a paused one waits for
					// the next tap, which opens the com_box dialog.
					if(parall.p_restart==true){						
						parall.reloadHome(null);
					}
					else if(parall.p_isPaused==true){
						//wait for user to click on any
					}
					else {				
						new Handler().postDelayed(new Runnable(){
							public void run() {  
								// Both branches reopen input; p_flipCount is only reset once it
								// reaches 2.
								if(parall.p_flipCount<2){
						        	}
						        else{
						        	parall.p_flipCount=0;
						        }
						        parall.p_isAcceptingInput=true;					        
								
							}
						}, 600);
					}

				}
			}, 600);
			
		}
		
	}

	/**
	 * Rotates a tile container 180 degrees around its vertical centre line and, at the halfway
	 * point, hides the outgoing face and shows the incoming one. Because the transform is not kept
	 * after the 500 ms run, the container ends flat with the new face visible.
	 */
	public class FlipAnimation extends Animation {
	    public Camera camera;
	    
	    public View outgoingView, incomingView;
	    public float centerX, centerY;
	    public boolean isForward = true;

	    public FlipAnimation(View outView, View inView) {
	        outgoingView = outView;
	        incomingView = inView;
	        
	        setDuration(500);
	        setFillAfter(false);
	        setInterpolator(new AccelerateDecelerateInterpolator());
	    }

	    /**
	     * Swaps the faces and the rotation direction; it must be called before startAnimation to
	     * take effect.
	     */
	    public void reverse() {
	        isForward = false;
	        View temp = outgoingView;
	        outgoingView = incomingView;
	        incomingView = temp;
	    }

	    @Override
	    public void initialize(int width, int height, int parentWidth, int parentHeight) {
	        super.initialize(width, height, parentWidth, parentHeight);
	        // The centre uses int division, so a 225 px tile pivots at 112.
	        centerX = (width / 2);
	        centerY = (height / 2);
	        camera = new Camera();
	    }

	    @Override
	    public void applyTransformation(float interpolatedTime, Transformation t) {
	        // Angle around the y-axis of the rotation at the given time
	        // calculated both in radians and degrees.
	        final double radians = Math.PI * interpolatedTime;
	        // degrees runs from 0 to 180. For example, time 0.75 gives 135, which becomes -45
	        // after the midpoint and 45 once negated for a forward flip, so the incoming face
	        // never appears mirrored.
	        float degrees = (float) (180.0 * radians / Math.PI);

	        // Once we reach the midpoint in the animation, we need to hide the
	        // source view and show the destination view. We also need to change
	        // the angle by 180 degrees so that the destination does not come in
	        // flipped around.
	        if (interpolatedTime >= 0.5f) {
	            degrees -= 180.f;
	            outgoingView.setVisibility(View.GONE);
	            incomingView.setVisibility(View.VISIBLE);
	        }
	        if (isForward)
	            degrees = -degrees; //determines direction of rotation when flip begins
	        final Matrix matrix = t.getMatrix();
	        camera.save();
	        camera.rotateY(degrees);
	        camera.getMatrix(matrix);
	        camera.restore();
	        // The pre- and post-translation move the pivot to the view centre; without them the
	        // rotation would swing around the left edge.
	        matrix.preTranslate(-centerX, -centerY);
	        matrix.postTranslate(centerX, centerY);
	    }
	}    
	
	public void openSettings(View view){    			
		// Called from the layout; opens the dialog whose radio groups submitAndPlay later reads.
		showSettingsDialog(R.layout.game_sets, "", "");
 	}    

	public void quitGame(View view){
		finish();
	}
	

	/**
	 * Formats with three digits, e.g. 7 becomes 007; values above 999 simply grow wider.
	 */
	public final void incrementMoves(){
		if(!p_isPaused){
			moveCount++;
			moveText.setText(String.format("%03d", moveCount));
		}
		
	}
	
	/**
	 * Shows the time elapsed since startTime as hh:mm:ss, wrapping hours at 24; e.g. 3725000 ms
	 * gives 01:02:05.
	 */
	public final void updateTimer() {
		if(!p_isPaused && !isDestroyed()){
	        long ms = System.currentTimeMillis() - startTime;
	        int sec = (int)(ms / 1000) % 60 ;
	        int min = (int)(ms / (1000*60)) % 60;
	        int hr = (int)(ms / (1000*60*60)) % 24;
	        timerText.setText(String.format("%02d:%02d:%02d", hr,min,sec));
	
	        // Reschedules itself every second while not paused. Once p_isPaused is set or the
	        // activity is destroyed, the chain stops and the shown time freezes.
	        new Handler().postDelayed(new Runnable(){
				public void run() {     
					updateTimer();
				}
			}, 1000);
		}
    }
    /*GAME FUNCTIONS END HERE------------*/
	
    
    
    
    @Override
    public void onPause() {
    	super.onPause();

 
    }


  	/**
  	 * NEW_TASK with CLEAR_TASK ends the current task and starts a fresh GameHome, so all fields
  	 * reset and onResume runs again.
  	 */
  	public void reloadHome(View view){
		Intent intent = new Intent(this, GameHome.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		
  	}
  	
	/**
	 * Shares the app name as the subject and the store page address as the text through a chooser;
	 * any failure is ignored.
	 */
	public void shareThisApp(View view){
		try {
		    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		    sharingIntent.setType("text/plain");
		    String shareBody = ""+getString(R.string.aname);
		    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
		    String shareSub = "http://play.google.com/store/apps/details?id="
		  		  +getPackageName();
		    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
		    startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}catch(Throwable e){}
		
	}
	    
	/**
	 * Tries the store app first and falls back to the store web page when no activity handles the
	 * market link; any other failure is swallowed.
	 */
	public void rateThisApp(View view){
		try {
			try {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" 
			    	+getPackageName())));
			} catch (ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" 
			    	+getPackageName())));
			}
		}
		catch(Throwable e){}
		
	}
	
	/**
	 * Reads each settings group back as the index of its checked child, which equals the stored
	 * value because buttons were added in array order. The preview time maps through txtShowAt,
	 * e.g. index 4 gives 8 seconds. It then saves with "1" and restarts.
	 */
	public void submitAndPlay(View xView){
		// Same order as txtTimeArr in showSettingsDialog.
		int txtShowAt[]={2,3,4,5,8,10,16,20,32,60};
		
	    //Select player
	    RadioGroup rgNoPlayers=(RadioGroup)dialog.findViewById(R.id.rg1); 
	    View vv = rgNoPlayers.findViewById(rgNoPlayers.getCheckedRadioButtonId());
	    App.orientation=rgNoPlayers.indexOfChild(vv);
	    
	    //Background Color
	    RadioGroup rgBackgroundColor=(RadioGroup)dialog.findViewById(R.id.rg2); 
	    vv = rgBackgroundColor.findViewById(rgBackgroundColor.getCheckedRadioButtonId());
	    App.backgroundColor=rgBackgroundColor.indexOfChild(vv);
	    
	    //Foreground color
	    RadioGroup rgForegroundColor=(RadioGroup)dialog.findViewById(R.id.rg3);
	    vv = rgForegroundColor.findViewById(rgForegroundColor.getCheckedRadioButtonId());
	    App.foregroundColor=rgForegroundColor.indexOfChild(vv);
	    
	    //Button Style
		RadioGroup rgButtonStyle=(RadioGroup)dialog.findViewById(R.id.rg4);
		vv = rgButtonStyle.findViewById(rgButtonStyle.getCheckedRadioButtonId());
	    App.buttonStyle=rgButtonStyle.indexOfChild(vv);

	    RadioGroup rgImage=(RadioGroup)dialog.findViewById(R.id.rg5);
		vv = rgImage.findViewById(rgImage.getCheckedRadioButtonId());
	    App.imageSet=rgImage.indexOfChild(vv);
		
	    //Show For
	    RadioGroup rgShowAt=(RadioGroup)dialog.findViewById(R.id.rg6);
	    vv = rgShowAt.findViewById(rgShowAt.getCheckedRadioButtonId());
	    App.previewSeconds=txtShowAt[rgShowAt.indexOfChild(vv)];
	    
	    saveAndRestart("1");
	}	

}
