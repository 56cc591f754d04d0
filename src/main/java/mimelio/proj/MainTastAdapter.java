/*
 * Binds ringtone rows, each with an image button, a text button, an equalizer image and an options
 * arrow, and drives preview playback from row clicks. getView fills each row from per-position
 * image-resource arrays and attaches a play listener and an options listener. The play listener
 * starts, stops or switches playback through one shared RingtonePlayer and rewrites entries in
 * bgSlikeNormal and anmSlikeNormal, so the next notifyDataSetChanged redraws rows in their active
 * or normal look. A Handler-posted runnable, and the player's completion listener, later write the
 * saved normal images back and refresh the list. Each play click also bumps counters kept through
 * MasterActivity read and write and may request an interstitial ad.
 */
package mimelio.proj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvirel.ads.InterstitialAdsListener;
import com.ralvirel.ads.manager.AdsManager;
import com.ralvirel.mimelio.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainTastAdapter extends BaseAdapter
{    private AlertDialog dialog;
    /**
     * Activity that supplies the inflater, typeface, persisted counters through read and write,
     * and the option actions.
     */
    private MasterActivity mainRef;
    /**
     * Only the first getCount() entries are shown as rows; the last nmb_notifikacija entries are
     * never bound.
     */
    private ArrayList<MyRingtone> ringtoneList;
    /**
     * Created once in the constructor and shared by every row, so a click on any row controls the
     * same playback.
     */
    private RingtonePlayer player;
    private int[] bgSlikeActive; int[] bgSlikeActive_pom;
    /**
     * Row of the last started tone; stays -1 until the first play click, which is why it is
     * checked before setPrethpoz is called.
     */
    private int preClickPosition = -1;
    int trajanjesonga_u_ms;
    int trenutna;
    Timer t = null;
    int nCounter = 0;
    Handler handler = new Handler();
    Handler handler7 = new Handler();
    TimerTask mTimerTask;
    boolean mStart;
    AnimationDrawable AniFrame;
    /**
     * Toggles between 0 and 1 on each switch to a different row; a fresh start or a click on the
     * playing row sets it back to 0.
     */
    private int promena = 0;	
    /**
     * Image each row shows when bound; click handlers write active images into it so a row keeps
     * its look across rebinds, and the matching bgSlikeNormal_2 entry is the value written back.
     */
    private int bgSlikeNormal[];
    private int[] bgSlike;
    private Context mContext;
    private  int gPos = 0;
    /**
     * bgSlikeNormal_2 entry of the last clicked row, restored by the stop runnables and the option
     * handlers.
     */
    private int pomocna;
    private int nmb_ringtonova; 
    private int nmb_notifikacija;
    private int nmb_melodija;
    private int pomocnaZaTimer;
    
    private int[] anmSlikeNormal;
    private int[] anmSlikeActive;
    private int anm_pomocna;
    private int[] anmSlikeNormal_2;
	int positionSelected;
	/**
	 * Copy of preClickPosition taken at the start of a click, so the switch branches can reset the
	 * row that was playing before.
	 */
	public int pamtimpkp;
	private int[] bgSlikeNormal_2;
	private int clickedPosition;
	private int pomocnaPozicija;
	private int[] pozSlide;
	
    /**
     * Arrays are kept by reference, so writes made here to bgSlikeNormal and anmSlikeNormal land
     * in the caller's arrays; each is indexed by row position and needs at least getCount()
     * entries.
     */
    public MainTastAdapter( MasterActivity mainRef,
    						ArrayList<MyRingtone> ringtoneList, 
    						int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike,  int[] bgSlikeNormal_2, 
    						int nmb_ringtonova, int nmb_notifikacija, 
    						int[] anmSlikeNormal, int[] anmSlikeActive, int[] anmSlikeNormal_2, int[] pozSlide)
    {
        this.mainRef        = mainRef;
        this.ringtoneList   = ringtoneList;
        this.player         = new RingtonePlayer(mainRef);
        this.bgSlikeActive  = bgSlikeActive; 
        this.bgSlikeNormal = bgSlikeNormal;
        this.bgSlike = bgSlike;
        this.bgSlikeNormal_2 = bgSlikeNormal_2;
        this.nmb_ringtonova = nmb_ringtonova;
        this.nmb_notifikacija = nmb_notifikacija;    
        this.anmSlikeNormal = anmSlikeNormal;
        this.anmSlikeActive = anmSlikeActive;   
        this.anmSlikeNormal_2 = anmSlikeNormal_2;
        this.pozSlide = pozSlide;        
    }
    
    @Override
    public int getCount() { return (ringtoneList.size() - nmb_notifikacija); }    
    @Override
    public Object getItem(int i) { return ringtoneList.get(i); }    
    @Override
    public long getItemId(int i) { return i; }
    
    /**
     * Caches a row's child views, found once per inflated row and stored as that row's tag.
     */
    public class ViewHolder {
        ImageView btn;
        Button btn2;
        ImageView ekv;
        ImageView moreOptions2;
        RelativeLayout rly_slidemn;
    }
    
    public void onWindowFocusChanged(boolean hasFocus) {
    	mainRef.onWindowFocusChanged(hasFocus);
     }
    
    /**
     * A press restarts the current equalizer animation and consumes the event; every other action
     * goes to the activity.
     */
    public boolean onTouchEvent(MotionEvent event) 
    {
         if (event.getAction() == MotionEvent.ACTION_DOWN) 
         {
              AniFrame.start();
              return true;
         }
         return mainRef.onTouchEvent(event);
    }    
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        View v = convertView;
        final ViewHolder holder; 
        if (convertView == null) 
        {
            LayoutInflater vi = (LayoutInflater)mainRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_ly, parent, false);

            holder = new ViewHolder();
            holder.btn                   = (ImageView)    v.findViewById(R.id.ringtone_btn);
            holder.btn2                  = (Button)    v.findViewById(R.id.ringtone_text_btn);
            holder.btn2.setTypeface(mainRef.tf);
            holder.moreOptions2          = (ImageView) v.findViewById(R.id.rstrelica_btn);
            holder.ekv            		 = (ImageView) v.findViewById(R.id.ekvilajzer);            
            
            v.setTag(holder);
            
            mContext = mainRef;
        }
        else holder = (ViewHolder) v.getTag();
        
        // Reads bgSlikeNormal rather than a fixed set, so after notifyDataSetChanged the row shows
        // whatever state the click handlers left there.
        holder.btn.setImageResource(bgSlikeNormal[position]);
        // Views carry their position as tag.
        holder.btn.setTag(position);
        
        //текст дугмета
        holder.btn2.setText(ringtoneList.get(position).getCustomizedName());
        holder.btn2.setTag(position);
        // Clears the button's drawn background so only the text shows over the row.
        holder.btn2.getBackground().setAlpha(0);//transparent
        holder.btn2.setBackgroundColor(Color.TRANSPARENT);
        
        //слика еквилајзер
        holder.ekv.setTag(position);
        holder.ekv.setImageResource(anmSlikeNormal[position]);
        //стрелица
        holder.moreOptions2.setTag(ringtoneList.get(position).getCustomizedName());
        // Only the last setTag remains, so the arrow's tag ends up as the position.
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(position);        

        final int slTrenutna= pozSlide[position];
      
        /*players buton*/
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                //корак до следеће рекламе!
            	String readpom = mainRef.read("aclnFile").toString();
                int notafnija1 = Integer.valueOf(readpom).intValue();
            	notafnija1++;
            	String resultkv2 = Integer.toString(notafnija1);
        		mainRef.write(resultkv2,"aclnFile");
            	                        	
            	String pomread1 = mainRef.read("adcol_vred").toString();
                int col_vred1 = Integer.valueOf(pomread1).intValue();
            	col_vred1++;
            	String resultkv1 = Integer.toString(col_vred1);
        		mainRef.write(resultkv1,"adcol_vred");
                
            	String nesto = mainRef.read("jednptda").toString();
                int jendantendana = Integer.valueOf(nesto).intValue();
                
                // The counter is reset to "0" only when the ad starts, so if the ad fails or never
                // starts it keeps growing and every later click requests an ad again.
                if(col_vred1>=15){
                	AdsManager.showAdsAfter15Click(new InterstitialAdsListener() {
						@Override
						public void onAdsStart() {
							mainRef.write("0","adcol_vred");
						}
						
						@Override
						public void onAdsError(String arg0, String arg1) {

						}
						
						@Override
						public void onAdsEnd() {

							}
                		}, mainRef);
                }

                // remember the previous item and the images to restore when playback ends
                pamtimpkp = preClickPosition;
                // pomocna and anm_pomocna take this row's _2 images, the values the stop runnables
                // and option handlers write back.
                clickedPosition = position;
                pomocna = bgSlikeNormal_2[clickedPosition];
                pomocnaPozicija = position;
                anm_pomocna = anmSlikeNormal_2[clickedPosition];

                // Fresh start: nothing is playing.
                if (player.isPlaying()==false) 
                {
                    player.setFiletoPlay(ringtoneList.get(position).getRingtoneFilename());
                    trajanjesonga_u_ms=player.get_trajanje_ms();
                    // Its return value becomes the delay, in milliseconds, before the stop
                    // runnable resets the row.
                    int tajmer_player = player.pripremaresur();
                    player.play();
                    holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                    // The cast needs the anmSlikeActive resource to be an AnimationDrawable,
                    // otherwise it throws ClassCastException.
                    AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                    AniFrame.start();
                    // Dropping the old handler's pending callbacks keeps a timer from an earlier
                    // start from stopping this tone or resetting images early.
                    if(handler!=null){
                    	handler.removeCallbacksAndMessages(null);
                    	handler = null;
                    }
                    handler = new Handler();
                    handler.post(null);     
                    // stops playback and restores the item images when the tone is over
                    final Runnable stopRunnable = new Runnable() {  
                        @Override  
                        public void run() 
                        { 
    	                    if (player.isPlaying()) {player.stop();}
    	                    System.out.println("Ivo_kontrola5555: " +  pomocnaPozicija);
    	                    // The fields are read when the runnable fires, so they hold the row of
    	                    // the latest click, not necessarily the row that armed this timer.
    	                    bgSlikeNormal[pomocnaPozicija] = pomocna;
    	                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna; 
    	                    notifyDataSetChanged();  
    	                }  
    	            };                  
               	    handler.postDelayed(stopRunnable, tajmer_player);                

                    // Only the button image is restored here; the equalizer entry keeps its active
                    // value until a stop runnable, an option or a later click resets it.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    	@Override
                    	public void onCompletion(MediaPlayer player) {                		
                    		player.reset();
                            player.release();                    
                            System.out.println("Ivo_kontrola: " +  pomocnaPozicija);
                    		bgSlikeNormal[pomocnaPozicija] = pomocna;
                    		notifyDataSetChanged();                  
                    	}
                    });

                    // Lets the next click tell a click on the playing row from a switch to another
                    // row.
                    preClickPosition = position;    
                    holder.btn.setImageResource(bgSlikeActive[position]);
                    promena=0;         
                }
                else
                {
                	// Stop path: the clicked row shows its bgSlike images at once, before the case
                	// checks below.
                	player.stop();
                	holder.btn.setImageResource(bgSlike[position]);
                	holder.ekv.setImageResource(anmSlikeNormal[position]);

                	if (preClickPosition == position) 
	                {          
	                	promena=0;
	                	// The assignment inside the call updates both the array, for later
	                	// rebinds, and the view now.
	                	holder.btn.setImageResource(bgSlikeNormal[position] = bgSlikeNormal_2[position]); 
	                	holder.ekv.setImageResource(anmSlikeNormal[position] = anmSlikeNormal_2[position]);
	                	notifyDataSetChanged();
                    }
                
                	if (preClickPosition != position) 
                	{
                		if (preClickPosition != -1)
                		{
                			// The row left behind is told its own index before playback moves on.
                			ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);
                		}
                		player.setFiletoPlay(ringtoneList.get(position).getRingtoneFilename());
                		trajanjesonga_u_ms=player.get_trajanje_ms();
                		player.play();
                		preClickPosition = position;
                		holder.btn.setImageResource(bgSlikeActive[position]);
                		holder.btn.setFocusable(true);  
                		holder.btn.setClickable(true);  
                		holder.btn.bringToFront();
                		holder.btn.requestFocus();
                		holder.btn.setPressed(true); 

                		holder.ekv.setImageResource(anmSlikeActive[position]);
                		holder.ekv.setFocusable(true); 
                		holder.ekv.setClickable(true);
                		holder.ekv.bringToFront();
                		holder.ekv.requestFocus();
                		holder.ekv.setPressed(true); 

                		// Same as promena = (promena + 1) % 2: from 0 the first switch gives 1 and
                		// takes the else branch, a second switch in a row gives 0 and takes this
                		// one. Both restart the tone, mark this row active, reset the old row and
                		// rearm the stop timer.
                		promena=promena+1;
                		promena=promena%2;

                		if (promena==0){
                			player.stop();
                			player.setFiletoPlay(ringtoneList.get(position).getRingtoneFilename());
                			trajanjesonga_u_ms=player.get_trajanje_ms();
                			int tajmer_player = player.pripremaresur();
                			System.out.println("Trajanje songa3 u ms: "+ trajanjesonga_u_ms);
                			System.out.println("Trajanje pesme3 u ms: "+ tajmer_player);
                			player.play();
                			preClickPosition = position;
                			bgSlikeNormal[position] = bgSlikeActive[position];
                			// Example: clicking row 2 while row 5 plays sets bgSlikeNormal[2] to
                			// bgSlikeActive[2] and bgSlikeNormal[5] back to bgSlikeNormal_2[5].
                			bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
                			anmSlikeNormal[position] = anmSlikeActive[position];
                			anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];

                			// pomocnaPozicija equals position here, so this is the clicked row's
                			// active animation.
                			holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                			AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                			AniFrame.invalidateDrawable(AniFrame);
                			AniFrame.isVisible();
                			AniFrame.invalidateSelf();
                			AniFrame.setVisible(false, true);
                			AniFrame.start();
                			holder.btn.clearFocus();
                			notifyDataSetChanged();
                			// Drops the focus given to the button and equalizer above, from
                			// whichever view the activity now has focused.
                			if (mainRef.getCurrentFocus() != null)
                			    mainRef.getCurrentFocus().clearFocus();

                			// As in the fresh start, cancels any pending stop runnable so only
                			// this start's timer stays armed.
                			if(handler!=null){
                				handler.removeCallbacksAndMessages(null);
                				handler = null;
                			}
                			handler = new Handler();
                			handler.post(null);     
                			final Runnable stopRunnable = new Runnable() {  
                				@Override  
                				public void run() 
                				{ 
                					if (player.isPlaying()) {player.stop();}
                					bgSlikeNormal[pomocnaPozicija] = pomocna;
                					anmSlikeNormal[pomocnaPozicija] = anm_pomocna; 
                					notifyDataSetChanged();  
                				}  
                			};                  
                			handler.postDelayed(stopRunnable, tajmer_player);                
                		}else {
                			// Same steps as the branch above, except that the equalizer also
                			// clears its own focus.
                			player.stop();
                			player.setFiletoPlay(ringtoneList.get(position).getRingtoneFilename());
                			trajanjesonga_u_ms=player.get_trajanje_ms();
                			int tajmer_player = player.pripremaresur();
                			player.play();
                			preClickPosition = position;
                			bgSlikeNormal[position] = bgSlikeActive[position];
                			bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
                			anmSlikeNormal[position] = anmSlikeActive[position];
                			anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];

                			holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                			AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                			AniFrame.invalidateDrawable(AniFrame);
                			AniFrame.isVisible();
                			AniFrame.invalidateSelf();
                			AniFrame.setVisible(false, true);
                			AniFrame.start();
                			holder.btn.clearFocus();
                			holder.ekv.clearFocus();
                			notifyDataSetChanged();
                			if (mainRef.getCurrentFocus() != null)
                			    mainRef.getCurrentFocus().clearFocus();

                			if(handler!=null){
                				handler.removeCallbacksAndMessages(null);
                				handler = null;
                			}
                			handler = new Handler();
                			handler.post(null);     
                			final Runnable stopRunnable = new Runnable() {  
                				@Override  
                				public void run() 
                				{ 
                					if (player.isPlaying()) {player.stop();}
                					bgSlikeNormal[pomocnaPozicija] = pomocna;
                					anmSlikeNormal[pomocnaPozicija] = anm_pomocna; 
                					notifyDataSetChanged();  
                				}  
                			};                  
                			handler.postDelayed(stopRunnable, tajmer_player);                
                		}
                	}
                }
            } 
        };    
        
        // The stored value must parse as an int, or the click throws before the options screen
        // opens for this row.
        View.OnClickListener showPopUpMenu = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            	String read =  mainRef.read("setas1pt").toString();
                int	mastcol = Integer.valueOf(read).intValue();
                mainRef.OpenOptionsActivity(position);
                // option handlers for the applyOption actions; they are created but not attached to any view
        	    View.OnClickListener menu = new View.OnClickListener() {
        	        @Override
        	        public void onClick(View view) {
        	        	bgSlikeNormal[pomocnaPozicija] = pomocna;
        	        	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
        	        	if(player.isPlaying()){            	 
        	        		player.stop();
        	        	}
        	        	mainRef.applyOption(0, position);	
        	        	mainRef.slide_statusi(position);
        	        	notifyDataSetChanged();
        	        }
        	    };
        	    View.OnClickListener unshare = new View.OnClickListener() {
        	        @Override
        	        public void onClick(View view) {
        	        	bgSlikeNormal[pomocnaPozicija] = pomocna;
        	        	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
        	        	if(player.isPlaying()){            	 
        	        		player.stop();
        	        	}
        	        	mainRef.applyOption(3, position);	
        	        	mainRef.slide_statusi(position);
        	        	notifyDataSetChanged();
        	        }
        	    };
        	    View.OnClickListener game = new View.OnClickListener() {
        	        @Override
        	        public void onClick(View view) {
        	        	bgSlikeNormal[pomocnaPozicija] = pomocna;
        	        	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
        	        	if(player.isPlaying()){            	 
        	        		player.stop();
        	        	}
        	        	mainRef.applyOption(2, position);
        	        	mainRef.slide_statusi(position);
        	        	notifyDataSetChanged();
        	        }
        	    };
        	    View.OnClickListener share = new View.OnClickListener() {
        	        @Override
        	        public void onClick(View view) {
        	        	bgSlikeNormal[pomocnaPozicija] = pomocna;
        	        	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
        	        	if(player.isPlaying()){            	 
        	        		player.stop();
        	        	}
        	        	notifyDataSetChanged();
        	        	mainRef.applyOption(1, position);
        	        }
        	    };
        	    View.OnClickListener exit = new View.OnClickListener() {
        	        @Override
        	        public void onClick(View view) {
        	        	bgSlikeNormal[pomocnaPozicija] = pomocna;
        	        	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
        	        	if(player.isPlaying()){            	 
        	        		player.stop();
        	        	}
        	        	mainRef.applyOption(4, position);
        	        	mainRef.slide_statusi(position);
        	        	notifyDataSetChanged();
        	        }
        	    };
            }
        };

        // The image and the text button share one play listener, rebuilt on every bind so it
        // captures the current position and holder.
        holder.btn.setOnClickListener(play);
        holder.btn2.setOnClickListener(play);
        holder.moreOptions2.setOnClickListener(showPopUpMenu);
        return v;
    }

    /**
     * Returns the single shared player that every row's play listener drives.
     */
    public RingtonePlayer getRingtonePlayer() {
        return player;
    }

}
