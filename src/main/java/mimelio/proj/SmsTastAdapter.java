/*
 * Backs a list of sounds with one row for each entry of ringtoneList after the first
 * nmb_ringtonova, so adapter position p maps to list index nmb_ringtonova + p throughout. Each
 * row's image button and name button share one click listener that starts, stops or switches
 * playback through a single SmsRPLayer. The listener marks rows by writing resource ids into
 * per-index drawable arrays, and notifyDataSetChanged then makes getView redraw from them. A
 * Handler-posted runnable puts the saved images back after the delay returned by pripremaresur.
 * The fields that record the last click are shared by all rows, so each new click overwrites what
 * earlier clicks saved.
 */
package mimelio.proj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SmsTastAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<MyRingtone> ringtoneList;

    /**
     * List index, already offset by nmb_ringtonova, of the row last started; stays -1 until the
     * first play.
     */
    private int preClickPosition = -1;

    private SmsRPLayer player;
    /**
     * All image arrays are indexed by list index: bgSlikeNormal is what getView draws and is
     * rewritten by clicks, bgSlikeActive marks the playing row, bgSlike is shown on stop, and
     * bgSlikeNormal_2 holds the values copied back to restore a row.
     */
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlike;
    private int[] bgSlikeNormal_2;

    /**
     * Count of leading ringtoneList entries that this adapter skips; added to every adapter
     * position before indexing the list or the arrays.
     */
    private int nmb_ringtonova;
    private AlertDialog dialog;
    private int nmb_notifikacija;

    private SmsActivity tonoviRef;

    int[] bgSlikeActive_pom;

    /**
     * Same roles as the bg arrays, but for the equalizer image: anmSlikeNormal is drawn,
     * anmSlikeActive holds the animations, and anmSlikeNormal_2 is the restore set.
     */
    private int[] anmSlikeNormal;
    private int[] anmSlikeActive;
    private int[] anmSlikeNormal_2;
    private int[] pozSlide;

    /**
     * Flips between 0 and 1 on each switch to another row; it is reset to 0 when playback starts
     * from idle or when the same row is stopped.
     */
    private int promena = 0;
    private int gPos = 0;
    /**
     * pomocna, anm_pomocna and pomocnaPozicija are written on every click and read later by the
     * stop runnables, which use whatever the latest click saved.
     */
    private int pomocna;
    private int anm_pomocna;
    private int pomocnaPozicija;
    /**
     * Copy of preClickPosition taken at the start of a click, before it is overwritten, so the
     * previously playing row can be reset.
     */
    public int pamtimpkp;

    private int clickedPosition;
    int trajanjesonga_u_ms;

    AnimationDrawable AniFrame;

    TimerTask mTimerTask;
    Timer t = null;
    int trenutna;
    int nCounter = 0;

    /**
     * Replaced on each play so callbacks still pending from the previous play are dropped with the
     * old instance.
     */
    Handler handler = new Handler();
    private int pomocnaZaTimer;

    /**
     * The arrays are stored by reference, not copied, so later writes in the click handlers change
     * the caller's arrays too. The player is built once here with the activity and shared by every
     * row.
     */
    public SmsTastAdapter(SmsActivity tonoviReference, ArrayList<MyRingtone> items, int[] drawables,
                          int[] drawables2, int[] drawables3, int[] drawables4, int nmb_ringtonova, int nmb_notifikacija, int[] anmSlike, int[] anmSlike2, int[] anmSlike3, int[] pozSlida) {

        tonoviRef = tonoviReference;

        this.ringtoneList = items;

        this.player = new SmsRPLayer(tonoviReference);

        this.bgSlikeActive = drawables;
        this.bgSlikeNormal = drawables2;
        this.bgSlike = drawables3;
        this.bgSlikeNormal_2 = drawables4;
        this.nmb_ringtonova = nmb_ringtonova;
        this.nmb_notifikacija = nmb_notifikacija;

        this.anmSlikeNormal = anmSlike;
        this.anmSlikeActive = anmSlike2;
        this.anmSlikeNormal_2 = anmSlike3;
        this.pozSlide = pozSlida;
    }

    /**
     * Rows exclude the skipped prefix: for example, 12 entries with nmb_ringtonova of 4 give 8
     * rows.
     */
    public int getCount() {
        return ringtoneList.size() - nmb_ringtonova;
    }

    public Object getItem(int position) {
        // Uses the same offset as getView, so position 0 returns list entry nmb_ringtonova.
        return ringtoneList.get(position + nmb_ringtonova);
    }

    public long getItemId(int position) {
        // The id is the list index, not the adapter position.
        return position + nmb_ringtonova;
    }

    /**
     * Redraws the row from the current array contents, which is how image changes written by the
     * click handler become visible after notifyDataSetChanged.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final int currentPosition = nmb_ringtonova + position;

        final ViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) tonoviRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(R.layout.item_ly, parent, false);

            // The holder set below replaces this Integer tag, and the recycled branch reads the
            // tag back as a ViewHolder.
            row.setTag(Integer.valueOf(nmb_ringtonova + position));

            // This is to improve performance on scroll   -->
            holder = new ViewHolder();

            holder.btn = (ImageView) row.findViewById(R.id.ringtone_btn);

            holder.btn2 = (Button) row.findViewById(R.id.ringtone_text_btn);

            holder.btn2.setTypeface(tonoviRef.tf);

            holder.moreOptions2 = (ImageView) row.findViewById(R.id.rstrelica_btn);

            holder.ekv = (ImageView) row.findViewById(R.id.ekvilajzer);

            row.setTag(holder);

            mContext = tonoviRef;

        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Redrawing the row always shows bgSlikeNormal at this index, so a row stays marked active
        // only while the click handler leaves an active id stored there.
        holder.btn.setImageResource(bgSlikeNormal[nmb_ringtonova + position]);

        holder.btn.setTag(Integer.valueOf(nmb_ringtonova + position));

        RelativeLayout rl2 = (RelativeLayout) row.findViewById(R.id.RelativeLayout1);

        holder.btn2.setText(ringtoneList.get(nmb_ringtonova + position).getCustomizedName());

        holder.btn2.setTag(Integer.valueOf(nmb_ringtonova + position));

        // Hides the button's own background so only its text shows over the row.
        holder.btn2.getBackground().setAlpha(0);
        holder.btn2.setBackgroundColor(Color.TRANSPARENT);

        // Only the last of these three setTag calls takes effect, leaving the list index as the
        // tag.
        holder.moreOptions2.setTag(ringtoneList.get(nmb_ringtonova + position).getCustomizedName());
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(Integer.valueOf(nmb_ringtonova + position));

        holder.ekv.setTag(Integer.valueOf(nmb_ringtonova + position));
        holder.ekv.setImageResource(anmSlikeNormal[nmb_ringtonova + position]);

        // Built anew on each getView call, so it captures this row's position, currentPosition and
        // holder.
        OnClickListener getPositionListener = new OnClickListener() {

            public void onClick(View v) {

                // Both counters are stored as text through the activity's read and write;
                // Integer.valueOf throws NumberFormatException if the stored text is not a number.
                int aclnCount = Integer.valueOf(tonoviRef.read("aclnFile").toString());
                aclnCount = aclnCount + 1;
                String text_aclnFile = Integer.toString(aclnCount);
                tonoviRef.write(text_aclnFile, "aclnFile");


                String text_aldbl = Integer.toString(aclnCount);
                int aclnCount_cnk = Integer.valueOf(tonoviRef.read("adcol_vred").toString());
                aclnCount_cnk = aclnCount_cnk + 1;
                String text_aldbl_cnk = Integer.toString(aclnCount_cnk);
                tonoviRef.write(text_aldbl_cnk, "adcol_vred");

                int jednptda_fajl = Integer.valueOf(tonoviRef.read("jednptda").toString());

                // Each click adds one to adcol_vred, and once it reaches 15 an ad is requested.
                // The counter goes back to "0" only in onAdsStart, so while no ad starts, every
                // later click requests one again.
                if (aclnCount_cnk >=  15  ) {
                    AdsManager.showAdsAfter15Click(new InterstitialAdsListener() {
                        @Override
                        public void onAdsStart() {
                            String nula_pomocna = "0";
                            tonoviRef.write(nula_pomocna, "adcol_vred");
                        }

                        @Override
                        public void onAdsEnd() {

                        }

                        @Override
                        public void onAdsError(String error, String message) {

                        }
                    }, tonoviRef);

                }

                // Must run before preClickPosition is overwritten below; the switch branches reset
                // the row saved here.
                pamtimpkp = preClickPosition;

                clickedPosition = (position + nmb_ringtonova);

                // Saves this row's restore images and index for the stop runnable and the option
                // listeners to copy back later.
                pomocna = (bgSlikeNormal_2[clickedPosition]);

                pomocnaPozicija = currentPosition;

                anm_pomocna = (anmSlikeNormal_2[clickedPosition]);

                // From idle, this starts the tapped row. If the player is already playing, the
                // else branch either stops the same row or switches to another.
                if (!player.isPlaying()) {
                    player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());

                    // Izracunavanje trajanja pesme   -->
                    trajanjesonga_u_ms = (player.get_trajanje_ms());

                    // pripremaresur returns the delay, in ms, after which stopPlaying runs.
                    int manja_vred = (player.pripremaresur());

                    player.play();

                    // Slanje slicice okretaja
                    holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                    // Start animacije
                    AniFrame = (AnimationDrawable) holder.ekv.getDrawable();

                    AniFrame.start();

                    // Removing all callbacks drops a stop runnable posted by an earlier play, so
                    // it cannot cut this one short.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    handler = new Handler();
                    handler.post(null);

                    // Reads pomocna, anm_pomocna and pomocnaPozicija when it runs, not when it is
                    // posted, so it restores whichever row the latest click saved.
                    Runnable stopPlaying = new Runnable() {
                        public void run() {
                            if (player.isPlaying()) {
                                player.stop();
                            }

                            bgSlikeNormal[pomocnaPozicija] = pomocna;

                            anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                            notifyDataSetChanged();

                        }
                    };
                    handler.postDelayed(stopPlaying, manja_vred);

                    // Releases the MediaPlayer passed in and restores only the background image,
                    // leaving anmSlikeNormal unchanged.
                    player.setOnCompletionListener(new OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();

                            // Playing over
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            notifyDataSetChanged();

                        }
                    });

                    preClickPosition = currentPosition;

                    // Sets the active image directly on this holder; a later notifyDataSetChanged
                    // redraws from bgSlikeNormal instead.
                    holder.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);
                    promena = 0;

                } else {

                    player.stop();

                    holder.btn.setImageResource(bgSlike[position + nmb_ringtonova]);
                    holder.ekv.setImageResource(anmSlikeNormal[position + nmb_ringtonova]);

                    // Tapping the playing row again stops it and copies both restore images back
                    // into the display arrays, ending playback.
                    if (preClickPosition == currentPosition) {
                        promena = 0;
                        bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition];
                        holder.btn.setImageResource(bgSlikeNormal[currentPosition]);

                        anmSlikeNormal[currentPosition] = anmSlikeNormal_2[currentPosition];
                        holder.ekv.setImageResource(anmSlikeNormal[currentPosition]);
                        notifyDataSetChanged();
                    }

                    // Repeat audio if another button is pressed
                    if (preClickPosition != currentPosition) {
                        if (preClickPosition != -1) {
                            // Records on the previous item its own list index before another row
                            // takes over.
                            ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);
                        }

                        // The file is loaded and started here. Both branches below then stop it
                        // and load it again, taking the delay from pripremaresur before replaying.
                        player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());

                        // Izracunavanje trajanja pesme   -->
                        trajanjesonga_u_ms = (player.get_trajanje_ms());

                        player.play();

                        preClickPosition = currentPosition;
                        holder.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);
                        holder.btn.setFocusable(true);
                        holder.btn.setClickable(true);
                        holder.btn.bringToFront();
                        holder.btn.requestFocus();
                        holder.btn.setPressed(true);

                        // Slanje slicice okretaja - promena
                        holder.ekv.setImageResource(anmSlikeActive[position + nmb_ringtonova]);
                        holder.ekv.setFocusable(true);
                        holder.ekv.setClickable(true);
                        holder.ekv.bringToFront();
                        holder.ekv.requestFocus();
                        holder.ekv.setPressed(true);

                        // Alternates the two branches: after a fresh start promena is 0, so the
                        // first switch gives 1 and takes the else branch, and the second gives 0
                        // and takes this one.
                        promena = (promena + 1) % 2;

                        if (promena == 0) {
                            player.stop();

                            player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());

                            // Izracunavanje trajanja pesme   -->
                            trajanjesonga_u_ms = (player.get_trajanje_ms());
                            int manja_vred = (player.pripremaresur());
                            System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
                            System.out.println("Trajanje pesme3 u ms: " + manja_vred);
                            player.play();
                            preClickPosition = currentPosition;


                            // Marks the tapped row active and resets the row that played before.
                            // For example, with pamtimpkp 9 and a tap on list index 11,
                            // bgSlikeNormal[11] becomes bgSlikeActive[11] and bgSlikeNormal[9]
                            // becomes bgSlikeNormal_2[9].
                            bgSlikeNormal[position + nmb_ringtonova] = bgSlikeActive[position + nmb_ringtonova];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];

                            anmSlikeNormal[position + nmb_ringtonova] = anmSlikeActive[position + nmb_ringtonova];
                            anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
                            // Slanje slicice okretaja za dodirnuti pozicijivalue
                            holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                            // Start animacije
                            AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                            // Hiding the drawable with restart set and then calling start runs the
                            // animation from its first frame instead of where it stopped.
                            AniFrame.invalidateDrawable(AniFrame);
                            AniFrame.isVisible();
                            AniFrame.invalidateSelf();
                            AniFrame.setVisible(false, true);

                            AniFrame.start();
                            holder.btn.clearFocus();
                            notifyDataSetChanged();
                            // Clears whatever view in the activity holds focus after the
                            // requestFocus calls above.
                            View current = tonoviRef.getCurrentFocus();
                            if (current != null) {
                                current.clearFocus();
                            }

                            // Same cancel-and-repost sequence as the idle start, so only the
                            // latest stop runnable stays pending.
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }
                            handler = new Handler();
                            handler.post(null);

                            Runnable stopPlaying = new Runnable() {
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    System.out.println("Milan_kontrola5555: " + pomocnaPozicija);

                                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                                    notifyDataSetChanged();
                                }

                            };
                            handler.postDelayed(stopPlaying, manja_vred);

                        } else {

                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());

                            // Izracunavanje trajanja pesme   -->
                            trajanjesonga_u_ms = (player.get_trajanje_ms());
                            int manja_vred = (player.pripremaresur());

                            player.play();
                            preClickPosition = currentPosition;


                            // Same array updates as the other branch: the tapped row gets its
                            // active ids and the row at pamtimpkp gets its normal_2 ids back.
                            bgSlikeNormal[position + nmb_ringtonova] = bgSlikeActive[position + nmb_ringtonova];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];

                            anmSlikeNormal[position + nmb_ringtonova] = anmSlikeActive[position + nmb_ringtonova];
                            anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
                            // Slanje slicice okretaja za dodirnuti pozicijivalue

                            holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                            // Start animacije
                            AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                            AniFrame.invalidateDrawable(AniFrame);
                            AniFrame.isVisible();
                            AniFrame.invalidateSelf();
                            AniFrame.setVisible(false, true);

                            AniFrame.start();
                            holder.btn.clearFocus();
                            holder.ekv.clearFocus();
                            notifyDataSetChanged();
                            View current = tonoviRef.getCurrentFocus();
                            if (current != null) {
                                current.clearFocus();
                            }

                            // Drops the stop runnable from the previous play before posting a new
                            // one with this play's delay.
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }
                            handler = new Handler();
                            handler.post(null);

                            Runnable stopPlaying = new Runnable() {
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }

                                    bgSlikeNormal[pomocnaPozicija] = pomocna;

                                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                                    notifyDataSetChanged();
                                }
                            };
                            handler.postDelayed(stopPlaying, manja_vred);
                        }

                    }// ZATVORENA IF KOJI PREDUPREDJUJE CLICK NA ISTI ELEMENT

                }

            }
        };

        OnClickListener moreOptionslistener = new OnClickListener() {
            public void onClick(View vvix) {

                // The parsed value is discarded; the call still throws if setas1pt does not hold a
                // number.
                Integer.valueOf(tonoviRef.read("setas1pt").toString());
                // Passes the adapter position, without the nmb_ringtonova offset that the other
                // calls here add.
                tonoviRef.OpenOptionsActivity(position);

                OnClickListener OpenOptionsActivity_App = new OnClickListener() {
                    public void onClick(View v) {

                        // Each option listener restores the saved images and stops playback first,
                        // then hands the activity an option code with the list index.
                        bgSlikeNormal[pomocnaPozicija] = pomocna;

                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }

                        tonoviRef.applyOption(0, (position + nmb_ringtonova));
                        tonoviRef.slide_statusi(currentPosition);
                        notifyDataSetChanged();
                    }
                };

                OnClickListener call_contact = new OnClickListener() {
                    public void onClick(View v) {

                        bgSlikeNormal[pomocnaPozicija] = pomocna;

                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        tonoviRef.applyOption(3, (position + nmb_ringtonova));
                        tonoviRef.slide_statusi(currentPosition);
                        notifyDataSetChanged();

                    }
                };

                OnClickListener as_sms = new OnClickListener() {
                    public void onClick(View v) {
                        bgSlikeNormal[pomocnaPozicija] = pomocna;

                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                        if (player.isPlaying()) {
                            player.stop();
                        }

                        tonoviRef.applyOption(2, (position + nmb_ringtonova));

                        tonoviRef.slide_statusi(currentPosition);
                        notifyDataSetChanged();
                    }
                };

                OnClickListener as_alarm = new OnClickListener() {
                    public void onClick(View v) {
                        bgSlikeNormal[pomocnaPozicija] = pomocna;

                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        // This listener redraws before calling applyOption and does not call
                        // slide_statusi.
                        notifyDataSetChanged();
                        tonoviRef.applyOption(1, (position + nmb_ringtonova));

                    }
                };

                OnClickListener as_nota = new OnClickListener() {
                    public void onClick(View v) {
                        bgSlikeNormal[pomocnaPozicija] = pomocna;

                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }

                        tonoviRef.applyOption(4, (position + nmb_ringtonova));

                        tonoviRef.slide_statusi(currentPosition);
                        notifyDataSetChanged();

                    }
                };
            }// KRAJ FUNKCIJE ZA RINGTONE OPTIONS
        };

        // The image and name buttons share one listener, so tapping either gives the same playback
        // toggle.
        holder.btn.setOnClickListener(getPositionListener);

        holder.btn2.setOnClickListener(getPositionListener);

        holder.moreOptions2.setOnClickListener(moreOptionslistener);

        return row;
    }

    /**
     * Cached child views stored as the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView btn;

        Button btn2;

        ImageView ekv;

        ImageView moreOptions2;
    }

    /**
     * Returns the single player created in the constructor and shared by every row.
     */
    public SmsRPLayer getRingtonePlayer() {
        return player;
    }
}
