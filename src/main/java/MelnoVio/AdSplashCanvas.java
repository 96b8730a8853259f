/*
 * Shows a full-screen splash that animates a "Loading Data" message until an AdLoader reports
 * back, then either shows the received ad with commands or moves on at once. startLoading must
 * come first: it requests ads and starts a 500 ms timer task, and both listener callbacks stop
 * that timer once they have moved on. showSkip, set by startLoading, picks the way out: the main
 * screen with a Skip command, or exiting the app with an Exit command.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

/**
 * Shows an ad while loading and handles its commands.
 */
public final class AdSplashCanvas extends Canvas implements CommandListener,AdListener {

    /**
     * Static, so each new AdSplashCanvas replaces the loader for every instance; it is built with
     * this canvas as its listener.
     */
    private static AdLoader adLoader;
    private Image adImage = null;
    private Command clickCommand;
    private Command exitCommand;
    private Command skipCommand;
    private String adUrl;
    /**
     * paint picks one of these three by frameCounter modulo 3, so the dots grow and reset.
     */
    private String[] loadingMessages = { "Loading Data.","Loading Data..","Loading Data..."};
    boolean showSkip=true;
    ApplicationMidlet midlet;
    private int width = getWidth();
    private int height = getHeight();
    private Timer animTimer;
    private Font messageFont = Font.getFont(
			Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

    int frameCounter=0;
    /**
     * Keeps the fill and centring used by paint in step with the real canvas size.
     */
    public final void sizeChanged(int w,int h)
    {
    	height = h;
    	width = w;    	
    }
    /**
     * Creates a new Instance for AdSplashCanvas.
     */
    public AdSplashCanvas( ApplicationMidlet midlet) 
    {
        this.midlet=midlet;
        adLoader = new AdLoader(this.midlet,Config.adId,width,height,this,Config.platform,"true");
    }

    /**
     * Resets frameCounter and re-reads the size before the request; a timer is created only when
     * none is running, so repeated calls do not stack tasks. The task first fires after 500 ms and
     * then every 500 ms.
     */
    public final void startLoading(boolean showSkip)
    {
    	frameCounter=0;
    	width = getWidth();
        height = getHeight();
    	this.showSkip=showSkip;
    	adLoader.requestAds();
    	if ( (animTimer == null) ) 
    	{
    		animTimer = new Timer();
    		animTimer.schedule(new LoadingTimerTask(this), 500, 500);                      
    	}
    }
    
    protected final void paint(Graphics grapics) {    	    	    	
    	// The "nokia1" platform gets a white background with black text; every other platform gets
    	// the inverse.
    	if(Config.platform.equals("nokia1") )
    		grapics.setColor(255,255,255);    		
    	else
    		grapics.setColor(0,0,0);
    	    	
    	grapics.fillRect(0, 0, width, height);
    	grapics.setFont(messageFont);
    	if(Config.platform.equals("nokia1") )
    		grapics.setColor(0,0,0);    		
    	else
    		grapics.setColor(255,255,255);
    	
    	if(adImage != null)
    	{
    		grapics.drawImage(adImage, width/2, height/2, 
                    Graphics.HCENTER|Graphics.VCENTER);
    	}
    	else
    	{
    		 grapics.drawString(loadingMessages[frameCounter%3],width/2, height/2, 
                     Graphics.HCENTER|Graphics.TOP);
    	}
     
    }   
    /**
     * Stop Timer
     */
    final void stopTimer() {
        // Nulling the timer after cancelling lets a later startLoading create a fresh Timer.
        if(animTimer != null)
        {
        	animTimer.cancel();
        	animTimer = null;
        }

    }
//--------------------------------------------------------------------------------------------------
    // Ads Wall implementation
    
public final void adsReceived(Vector vector){
		
		 // Element 0 is read as the ad image and element 1 as its click-through URL; a null image
		 // means there is no ad.
		 adImage = (Image)vector.elementAt(0);
		 adUrl = (String)vector.elementAt(1);
		 if (null == adImage)
		 {
			 // no ad, move on
			 if(showSkip)
				 midlet.showMainScreen();
			 else
				 midlet.exitApp();
		 } else
		 {// show ad
			 this.repaint();
			 // serviceRepaints makes the ad paint before the commands are swapped.
			 this.serviceRepaints();
			 // Commands from an earlier delivery are removed first so a repeated call does not
			 // leave duplicates; failures here are ignored.
			 try{
				 this.removeCommand(clickCommand);
				 this.removeCommand(skipCommand);
				 this.removeCommand(exitCommand);
			 }catch(Exception e){}
			 // Click is always offered; Skip goes with showSkip true and Exit with false, matching
			 // the no-ad routes above.
			 clickCommand = new Command("Click", Command.OK, 1);
			 skipCommand = new Command("Skip", Command.CANCEL, 2);
			 exitCommand = new Command("Exit", Command.EXIT, 3);
			 if(showSkip)
		     {
				 addCommand (clickCommand);
				 addCommand (skipCommand);
		     }
			 else
			 {
				 addCommand (clickCommand);
				 addCommand (exitCommand);
			 }
		     setCommandListener(this);
		 }
	    
		// Runs on both branches, after the screen has been switched or the ad shown.
		stopTimer();		 
}
    
    /**
     * Takes the same route as an empty ad and ignores the error code.
     */
    public final void adsReceivedError(int i) {
       
        if(showSkip)
        	midlet.showMainScreen();
		else
			midlet.exitApp();
		stopTimer();
    }

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public final void commandAction(Command command, Displayable displayable) {
		// Click opens adUrl through the platform and leaves the splash up; a
		// ConnectionNotFoundException is only printed.
		if (command == clickCommand) 
		{
			try 
			{				
				midlet.platformRequest(adUrl);
			} 
			catch (ConnectionNotFoundException e) 
			{
				e.printStackTrace();
			}
		}
		
		if (command == skipCommand)
        {
			midlet.showMainScreen();						
        }
		
		if (command == exitCommand)
        {
			midlet.exitApp();						
        }
	}

//--------------------------------------------------------------------------------------------------
}
