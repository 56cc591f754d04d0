/*
 * Binds a list of favourite ringtones to list rows, each with a play button, a name button, an
 * equalizer image and an options arrow, and drives one shared FavRPlayer from row clicks.
 * filterList_ rebuilds the shown list from ringtoneList, and getView draws each row from parallel
 * int arrays of drawable ids indexed by list position. The click handler updates per-click
 * counters through the activity's read and write, may request an interstitial, and starts,
 * switches or stops playback. It also rewrites entries of bgSlikeNormal_fav and anmSlikeNormal, so
 * the next getView draws the playing and resting rows differently. A Handler posts a delayed
 * Runnable that stops the player and restores the saved images of the last clicked row.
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
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class FavTastAdapt extends BaseAdapter {
    /**
     * Set from the clicked row's equalizer drawable each time the click handler starts playback;
     * onTouchEvent restarts whatever animation it holds.
     */
    AnimationDrawable AniFrame;
    /**
     * Resting equalizer image of the last clicked position, copied from anmSlikeNormal_2 so
     * stopRunnable can put it back into anmSlikeNormal.
     */
    private int anm_pomocna;
    int[] bgSlikeActive_pom;
    private AlertDialog dialog;
    /**
     * Activity that supplies the inflater, the typeface, the file-backed counters, focus handling
     * and the options actions.
     */
    private FavoriteActivity favRef;
    /**
     * One player created in the constructor and shared by every row; it is also returned by
     * getRingtonePlayer.
     */
    private FavRPlayer player;
    private int shownPosition;
    /**
     * Position of the most recent click; stopRunnable and the completion listener read it when
     * they run to decide which row to restore.
     */
    private int pomocnaPozicija;
    /**
     * Position of the row started by the previous click; -1 until the first click starts
     * something.
     */
    private int preClickPosition = -1;
    /**
     * Resting play-button image of the last clicked position, taken from bgSlikeNormal_7_fav for
     * later restore.
     */
    private int pomocna;
    /**
     * Value of preClickPosition captured at the start of a click, before the click overwrites it,
     * so the row that was playing can be reset.
     */
    public int pamtimpkp;
    private int clickedPosition;
    private int pomocnaZaTimer;
    /**
     * Full ringtone list; filterList_ selects the favourites from it by index.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private int nmb_ringtonova;
    private int nmb_notifikacija;
    private int nmb_melodija;
    Timer t = null;
    TimerTask mTimerTask;
    int trajanjesonga_u_ms;
    int nCounter = 0;
    /**
     * Replaced on every start after its queue is cleared, so at most the newest delayed stop from
     * this adapter is pending.
     */
    Handler handler = new Handler();
    /**
     * Flips between 0 and 1 each time a click moves playback from one row to another; a start from
     * idle or a second click on the playing row sets it back to 0.
     */
    private int promena = 0;
    private Context mContext;
    private int gPos = 0;
    int trenutna;
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlike;
    /**
     * Rows actually shown; its indices must line up with the image arrays, which are all indexed
     * by the same position.
     */
    private ArrayList<MyRingtone> mFilteredList;
    /**
     * Active play-button image per position, shown while that row plays.
     */
    private int[] bgSlikeActive_fav;
    /**
     * Current play-button image per row. getView reads it, and the click handler and stopRunnable
     * overwrite entries, so it carries the highlight between binds.
     */
    private int[] bgSlikeNormal_fav;
    /**
     * Play-button image shown on the clicked row when a click stops playback.
     */
    private int[] bgSlike_fav;
    private int[] bgSlikeNormal_fav_2;
    /**
     * Resting play-button image per position, used to undo a highlight in bgSlikeNormal_fav.
     */
    private int[] bgSlikeNormal_7_fav;
    /**
     * Current equalizer image per row, mutated alongside bgSlikeNormal_fav and read by getView.
     */
    private int[] anmSlikeNormal;

    /**
     * Animated equalizer drawables per position; the click handler casts the drawable to
     * AnimationDrawable, so these ids must be animation resources.
     */
    private int[] anmSlikeActive;
    /**
     * Resting equalizer image per position, used to undo a highlight in anmSlikeNormal.
     */
    private int[] anmSlikeNormal_2;
    private int[] pozSlide;

    /**
     * Stores references to the caller's lists and arrays without copying them, so writes to
     * bgSlikeNormal_fav and anmSlikeNormal are seen by the caller too. The parameter bgSlike_fav2
     * becomes bgSlikeNormal_fav, and bgSlikeNormal_fav2 becomes bgSlike_fav. Every array read by
     * getView and the click handler needs at least getCount() entries.
     */
    public FavTastAdapt(FavoriteActivity favoriteActivity, ArrayList<MyRingtone> myList, ArrayList<MyRingtone> mf, int[] bSAT, int[] bSNT, int[] bsntf, int[] bgSlikeActive_fav2, int[] bgSlike_fav2, int[] bgSlikeNormal_fav2, int[] bgSlikeNormal_fav_22, int[] bgSlikeNormal_7_fav2, int[] anmSlikeNormal2, int[] anmSlActivFine, int[] anmSlNormFine, int[] pozicijuSlike) {
        this.favRef = favoriteActivity;
        this.ringtoneList = myList;
        this.player = new FavRPlayer(favoriteActivity);

        this.bgSlikeActive = bSAT;
        this.bgSlikeNormal = bSNT;
        this.bgSlike = bsntf;
        this.mFilteredList = mf;

        this.bgSlikeActive_fav = bgSlikeActive_fav2;
        this.bgSlikeNormal_fav = bgSlike_fav2;
        this.bgSlike_fav = bgSlikeNormal_fav2;
        this.bgSlikeNormal_fav_2 = bgSlikeNormal_fav_22;
        this.bgSlikeNormal_7_fav = bgSlikeNormal_7_fav2;

        this.anmSlikeNormal = anmSlikeNormal2;
        this.anmSlikeActive = anmSlActivFine;
        this.anmSlikeNormal_2 = anmSlNormFine;

        this.pozSlide = pozicijuSlike;
    }

    /**
     * Replaces mFilteredList with a new list, so the list given to the constructor is no longer
     * shown afterwards. refrbr counts every item of ringtoneList and redbr counts only the added
     * ones, so setAltRbr records each favourite's index in the full list. Example: favourites at
     * indices 1 and 3 of four items give a filtered list of two, with altRbr 1 and 3.
     */
    public void filterList_() {
        this.mFilteredList = new ArrayList<>();
        int refrbr = 0;
        int redbr = 0;
        Iterator<MyRingtone> it = this.ringtoneList.iterator();
        while (it.hasNext()) {
            if (it.next().isInstallFavorite()) {
                // get(refrbr) is the same element just returned by it.next(), because refrbr
                // advances once per iteration.
                this.mFilteredList.add(this.ringtoneList.get(refrbr));
                this.mFilteredList.get(redbr).setAltRbr(refrbr);
                redbr++;
            }
            refrbr++;
        }
        // Redraws the list so getCount and getView use the new filtered list.
        notifyDataSetChanged();
    }

    /**
     * Row count follows the filtered list, not ringtoneList.
     */
    public int getCount() {
        return this.mFilteredList.size();
    }

    public Object getItem(int pos) {
        return this.mFilteredList.get(pos);
    }

    /**
     * The position doubles as the id, so ids shift whenever filterList_ changes the list.
     */
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Recycled rows are rebound in full each time, because a convertView may still hold images and
     * tags from another position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        this.shownPosition = position;
        // Inflates and looks up child views only for a new row; a recycled row gets its cached
        // ViewHolder back from the view's tag.
        if (convertView == null) {
            v = ((LayoutInflater) this.favRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_ly, parent, false);
            holder = new ViewHolder();
            holder.btn = (ImageView) v.findViewById(R.id.ringtone_btn);
            holder.btn2 = (Button) v.findViewById(R.id.ringtone_text_btn);
            holder.btn2.setTypeface(this.favRef.tf);
            holder.moreOptions2 = (ImageView) v.findViewById(R.id.rstrelica_btn);
            holder.granicnik = (RelativeLayout) v.findViewById(R.id.divider);
            holder.ekv = (ImageView) v.findViewById(R.id.ekvilajzer);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // Draws from the mutable arrays, so highlights set by earlier clicks appear once
        // notifyDataSetChanged rebinds the row.
        holder.btn.setImageResource(this.bgSlikeNormal_fav[position]);
        holder.btn.setTag(position);
        holder.btn2.setText(this.mFilteredList.get(position).getCustomizedName());
        holder.btn2.setTag(position);
        // Clears the name button's background so the row background shows behind the text.
        holder.btn2.getBackground().setAlpha(0);
        holder.btn2.setBackgroundColor(Color.TRANSPARENT);
        holder.ekv.setTag(position);
        holder.ekv.setImageResource(this.anmSlikeNormal[position]);
        holder.moreOptions2.setTag(this.mFilteredList.get(position).getCustomizedName());
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(position);
        RelativeLayout cter = (RelativeLayout) v.findViewById(R.id.RelativeLayout1);
        // Shared by the play button and the name button. position and holder are captured per
        // bind, while all playback state lives in adapter fields shared by every row.
        View.OnClickListener play = new View.OnClickListener() {
            public void onClick(View v) {
                // Increments the value stored under "aclnFile". The stored text must parse as an
                // integer, or Integer.valueOf throws NumberFormatException and the click ends
                // there.
                int neki_brojac = Integer.valueOf(FavTastAdapt.this.favRef.read("aclnFile").toString());
                int neki_brojac2 = neki_brojac + 1;
                String PorukaUFajl = Integer.toString(neki_brojac2);
                FavTastAdapt.this.favRef.write(PorukaUFajl, "aclnFile");
                Integer.toString(neki_brojac2);
                // Click counter used to show an interstitial after 15 clicks
                int afk2 = Integer.valueOf(FavTastAdapt.this.favRef.read("adcol_vred").toString());
                int afk3 = afk2 + 1;
                String PorukaUFajl2 = Integer.toString(afk3);
                FavTastAdapt.this.favRef.write(PorukaUFajl2, "adcol_vred");
                Integer.valueOf(FavTastAdapt.this.favRef.read("jednptda").toString());
                // Example: a stored value of 14 becomes 15 here and an interstitial is requested.
                // The counter goes back to "0" only in onAdsStart, so while no ad starts, every
                // later click requests one again.
                if (afk3 >= 15) {
                    AdsManager.showAdsAfter15Click(new InterstitialAdsListener() {
                        @Override
                        public void onAdsStart() {
                            // If ads start then set data 0 again
                            FavTastAdapt.this.favRef.write("0", "adcol_vred");
                        }

                        @Override
                        public void onAdsEnd() {
                        }

                        @Override
                        public void onAdsError(String error, String errorMsg) {

                        }
                    }, FavTastAdapt.this.favRef);
                }
                // Captures the previous row before this click changes preClickPosition.
                FavTastAdapt.this.pamtimpkp = FavTastAdapt.this.preClickPosition;
                FavTastAdapt.this.clickedPosition = position;
                // Saves this position's resting images so a later stop or completion can restore
                // them.
                FavTastAdapt.this.pomocna = FavTastAdapt.this.bgSlikeNormal_7_fav[FavTastAdapt.this.clickedPosition];
                FavTastAdapt.this.pomocnaPozicija = position;
                FavTastAdapt.this.anm_pomocna = FavTastAdapt.this.anmSlikeNormal_2[FavTastAdapt.this.clickedPosition];
                // Reads pomocnaPozicija, pomocna and anm_pomocna when it runs, not when it is
                // created, so it restores the row of the latest click.
                Runnable stopRunnable = new Runnable() {
                    public void run() {
                        if (FavTastAdapt.this.player.isPlaying()) {
                            FavTastAdapt.this.player.stop();
                        }
                        FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                        FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.anm_pomocna;
                        FavTastAdapt.this.notifyDataSetChanged();
                    }
                };
                // Idle player: start the clicked row from scratch.
                if (!FavTastAdapt.this.player.isPlaying()) {
                    FavTastAdapt.this.player.setFiletoPlay(FavTastAdapt.this.mFilteredList.get(position).getRingtoneFilename());
                    FavTastAdapt.this.trajanjesonga_u_ms = FavTastAdapt.this.player.get_trajanje_ms();
                    // The value returned by pripremaresur is used as the delay in milliseconds
                    // before stopRunnable stops playback.
                    int pauz_songa = FavTastAdapt.this.player.pripremaresur();
                    FavTastAdapt.this.player.play();
                    holder.ekv.setImageResource(FavTastAdapt.this.anmSlikeActive[FavTastAdapt.this.pomocnaPozicija]);
                    // The cast requires the active equalizer resource to be an AnimationDrawable;
                    // otherwise it throws ClassCastException.
                    FavTastAdapt.this.AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                    FavTastAdapt.this.AniFrame.start();
                    // Drops the old handler's pending stop so a stop scheduled by an earlier click
                    // cannot end this new playback early.
                    if (FavTastAdapt.this.handler != null) {
                        FavTastAdapt.this.handler.removeCallbacksAndMessages(null);
                        FavTastAdapt.this.handler = null;
                    }
                    FavTastAdapt.this.handler = new Handler();
                    FavTastAdapt.this.handler.post(null);
                    FavTastAdapt.this.handler.postDelayed(stopRunnable, pauz_songa);
                    // On natural completion, resets and releases the MediaPlayer it receives and
                    // restores only the play-button image of the last clicked row.
                    FavTastAdapt.this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                            System.out.println("Milan_kontrola: " + FavTastAdapt.this.pomocnaPozicija);
                            FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                            FavTastAdapt.this.notifyDataSetChanged();
                        }
                    });
                    // Remembers this row so the next click can tell whether the same row or
                    // another row was tapped.
                    FavTastAdapt.this.preClickPosition = position;
                    holder.btn.setImageResource(FavTastAdapt.this.bgSlikeActive_fav[position]);
                    FavTastAdapt.this.promena = 0;
                } else {
                    FavTastAdapt.this.player.stop();
                    holder.btn.setImageResource(FavTastAdapt.this.bgSlike_fav[position]);
                    holder.ekv.setImageResource(FavTastAdapt.this.anmSlikeNormal[position]);
                    // Same row tapped again: playback stays stopped and the row returns to its
                    // resting images in the arrays as well as on screen.
                    if (FavTastAdapt.this.preClickPosition == position) {
                        FavTastAdapt.this.promena = 0;
                        FavTastAdapt.this.bgSlikeNormal_fav[position] = FavTastAdapt.this.bgSlikeNormal_7_fav[position];
                        holder.btn.setImageResource(FavTastAdapt.this.bgSlikeNormal_fav[position]);
                        FavTastAdapt.this.anmSlikeNormal[position] = FavTastAdapt.this.anmSlikeNormal_2[position];
                        holder.ekv.setImageResource(FavTastAdapt.this.anmSlikeNormal[position]);
                        FavTastAdapt.this.notifyDataSetChanged();
                    }
                    // Another row tapped while playing: mark the old item with its own position
                    // via setPrethpoz, then switch playback to the tapped row.
                    if (FavTastAdapt.this.preClickPosition != position) {
                        if (FavTastAdapt.this.preClickPosition != -1) {
                            FavTastAdapt.this.mFilteredList.get(FavTastAdapt.this.preClickPosition).setPrethpoz(FavTastAdapt.this.preClickPosition);
                        }
                        FavTastAdapt.this.player.setFiletoPlay(FavTastAdapt.this.mFilteredList.get(position).getRingtoneFilename());
                        FavTastAdapt.this.trajanjesonga_u_ms = FavTastAdapt.this.player.get_trajanje_ms();
                        FavTastAdapt.this.player.play();
                        FavTastAdapt.this.preClickPosition = position;
                        holder.btn.setImageResource(FavTastAdapt.this.bgSlikeActive_fav[position]);
                        holder.btn.setFocusable(true);
                        holder.btn.setClickable(true);
                        holder.btn.bringToFront();
                        holder.btn.requestFocus();
                        holder.btn.setPressed(true);
                        holder.ekv.setImageResource(FavTastAdapt.this.anmSlikeActive[position]);
                        holder.ekv.setFocusable(true);
                        holder.ekv.setClickable(true);
                        holder.ekv.bringToFront();
                        holder.ekv.requestFocus();
                        holder.ekv.setPressed(true);
                        // Example: promena 0 becomes 1 and the else branch runs; the next switch
                        // makes it 0 and the if branch runs. Both branches stop, reload the file,
                        // take a new delay from pripremaresur and play again. They differ only in
                        // that the else branch also clears focus on the equalizer.
                        FavTastAdapt.this.promena = (FavTastAdapt.this.promena + 1) % 2;
                        if (FavTastAdapt.this.promena == 0) {
                            FavTastAdapt.this.player.stop();
                            FavTastAdapt.this.player.setFiletoPlay(FavTastAdapt.this.mFilteredList.get(position).getRingtoneFilename());
                            FavTastAdapt.this.trajanjesonga_u_ms = FavTastAdapt.this.player.get_trajanje_ms();
                            int pauz_songa2 = FavTastAdapt.this.player.pripremaresur();
                            System.out.println("Trajanje songa3 u ms: " + FavTastAdapt.this.trajanjesonga_u_ms);
                            System.out.println("Trajanje pesme3 u ms: " + pauz_songa2);
                            FavTastAdapt.this.player.play();
                            FavTastAdapt.this.preClickPosition = position;
                            // Marks the new row active and resets the previous row (pamtimpkp) in
                            // the persistent arrays, so the rebind after notifyDataSetChanged
                            // draws both rows correctly.
                            FavTastAdapt.this.bgSlikeNormal_fav[position] = FavTastAdapt.this.bgSlikeActive_fav[position];
                            FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pamtimpkp] = FavTastAdapt.this.bgSlikeNormal_7_fav[FavTastAdapt.this.pamtimpkp];
                            FavTastAdapt.this.anmSlikeNormal[position] = FavTastAdapt.this.anmSlikeActive[position];
                            FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pamtimpkp] = FavTastAdapt.this.anmSlikeNormal_2[FavTastAdapt.this.pamtimpkp];
                            // pomocnaPozicija equals position here because it was set earlier in
                            // this click.
                            holder.ekv.setImageResource(FavTastAdapt.this.anmSlikeActive[FavTastAdapt.this.pomocnaPozicija]);
                            FavTastAdapt.this.AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                            FavTastAdapt.this.AniFrame.invalidateDrawable(FavTastAdapt.this.AniFrame);
                            FavTastAdapt.this.AniFrame.isVisible();
                            FavTastAdapt.this.AniFrame.invalidateSelf();
                            // setVisible(false, true) unschedules the animation's pending frame
                            // updates before start() runs it again.
                            FavTastAdapt.this.AniFrame.setVisible(false, true);
                            FavTastAdapt.this.AniFrame.start();
                            holder.btn.clearFocus();
                            FavTastAdapt.this.notifyDataSetChanged();
                            // Focus requested on the row views above is dropped here, along with
                            // focus on whatever view the activity reports as focused.
                            if (FavTastAdapt.this.favRef.getCurrentFocus() != null)
                                FavTastAdapt.this.favRef.getCurrentFocus().clearFocus();
                            // Same handler swap as the idle branch, so only the stop for this
                            // row's playback stays pending.
                            if (FavTastAdapt.this.handler != null) {
                                FavTastAdapt.this.handler.removeCallbacksAndMessages(null);
                                FavTastAdapt.this.handler = null;
                            }
                            FavTastAdapt.this.handler = new Handler();
                            FavTastAdapt.this.handler.post(null);
                            FavTastAdapt.this.handler.postDelayed(stopRunnable, pauz_songa2);
                        } else {
                            // Same switch as the branch above, with the delay taken from this
                            // reload.
                            FavTastAdapt.this.player.stop();
                            FavTastAdapt.this.player.setFiletoPlay(FavTastAdapt.this.mFilteredList.get(position).getRingtoneFilename());
                            FavTastAdapt.this.trajanjesonga_u_ms = FavTastAdapt.this.player.get_trajanje_ms();
                            int pauz_songa3 = FavTastAdapt.this.player.pripremaresur();
                            FavTastAdapt.this.player.play();
                            FavTastAdapt.this.preClickPosition = position;
                            FavTastAdapt.this.bgSlikeNormal_fav[position] = FavTastAdapt.this.bgSlikeActive_fav[position];
                            FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pamtimpkp] = FavTastAdapt.this.bgSlikeNormal_7_fav[FavTastAdapt.this.pamtimpkp];
                            FavTastAdapt.this.anmSlikeNormal[position] = FavTastAdapt.this.anmSlikeActive[position];
                            FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pamtimpkp] = FavTastAdapt.this.anmSlikeNormal_2[FavTastAdapt.this.pamtimpkp];
                            holder.ekv.setImageResource(FavTastAdapt.this.anmSlikeActive[FavTastAdapt.this.pomocnaPozicija]);
                            FavTastAdapt.this.AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                            FavTastAdapt.this.AniFrame.invalidateDrawable(FavTastAdapt.this.AniFrame);
                            FavTastAdapt.this.AniFrame.isVisible();
                            FavTastAdapt.this.AniFrame.invalidateSelf();
                            FavTastAdapt.this.AniFrame.setVisible(false, true);
                            FavTastAdapt.this.AniFrame.start();
                            holder.btn.clearFocus();
                            holder.ekv.clearFocus();
                            FavTastAdapt.this.notifyDataSetChanged();
                            if (FavTastAdapt.this.favRef.getCurrentFocus() != null)
                                FavTastAdapt.this.favRef.getCurrentFocus().clearFocus();
                            // Clears any pending stop before scheduling the one for this playback.
                            if (FavTastAdapt.this.handler != null) {
                                FavTastAdapt.this.handler.removeCallbacksAndMessages(null);
                                FavTastAdapt.this.handler = null;
                            }
                            FavTastAdapt.this.handler = new Handler();
                            FavTastAdapt.this.handler.post(null);
                            FavTastAdapt.this.handler.postDelayed(stopRunnable, pauz_songa3);
                        }
                    }
                }
            }
        };
        // Both buttons share one listener, so tapping the name acts exactly like tapping the play
        // button.
        holder.btn.setOnClickListener(play);
        holder.btn2.setOnClickListener(play);
        // The options arrow hands this row's position to the activity's OpenOptionsActivity.
        holder.moreOptions2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Integer.valueOf(FavTastAdapt.this.favRef.read("setas1pt").toString());
                FavTastAdapt.this.favRef.OpenOptionsActivity(position);
                new View.OnClickListener() {
                    public void onClick(View v) {
                        FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                        FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.anm_pomocna;
                        if (FavTastAdapt.this.player.isPlaying()) {
                            FavTastAdapt.this.player.stop();
                        }
                        FavTastAdapt.this.favRef.applyOption(0, position);
                        FavTastAdapt.this.favRef.slide_statusi(position);
                        FavTastAdapt.this.notifyDataSetChanged();
                    }
                };
                new View.OnClickListener() {
                    public void onClick(View v) {
                        FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                        FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.anm_pomocna;
                        if (FavTastAdapt.this.player.isPlaying()) {
                            FavTastAdapt.this.player.stop();
                        }
                        FavTastAdapt.this.favRef.applyOption(3, position);
                        FavTastAdapt.this.favRef.slide_statusi(position);
                        FavTastAdapt.this.notifyDataSetChanged();
                    }
                };
                new View.OnClickListener() {
                    public void onClick(View v) {
                        FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                        FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.anm_pomocna;
                        if (FavTastAdapt.this.player.isPlaying()) {
                            FavTastAdapt.this.player.stop();
                        }
                        FavTastAdapt.this.favRef.applyOption(2, position);
                        FavTastAdapt.this.favRef.slide_statusi(position);
                        FavTastAdapt.this.notifyDataSetChanged();
                    }
                };
                new View.OnClickListener() {
                    public void onClick(View v) {
                        FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                        FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.anm_pomocna;
                        if (FavTastAdapt.this.player.isPlaying()) {
                            FavTastAdapt.this.player.stop();
                        }
                        FavTastAdapt.this.notifyDataSetChanged();
                        FavTastAdapt.this.favRef.applyOption(1, position);
                    }
                };
                new View.OnClickListener() {
                    public void onClick(View v) {
                        FavTastAdapt.this.bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.pomocna;
                        FavTastAdapt.this.anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = FavTastAdapt.this.anm_pomocna;
                        if (FavTastAdapt.this.player.isPlaying()) {
                            FavTastAdapt.this.player.stop();
                        }
                        FavTastAdapt.this.favRef.applyOption(4, position);
                        FavTastAdapt.this.favRef.slide_statusi(position);
                        FavTastAdapt.this.notifyDataSetChanged();
                    }
                };
            }
        });
        return v;
    }

    /**
     * Returns the player this adapter created, the same object the click handler starts and stops.
     */
    public FavRPlayer getRingtonePlayer() {
        return this.player;
    }

    /**
     * Forwards the focus change unchanged to the activity.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        this.favRef.onWindowFocusChanged(hasFocus);
    }

    /**
     * BaseAdapter defines no touch callback, so this runs only when called directly. ACTION_DOWN
     * restarts AniFrame and consumes the event, which needs a prior play click to have set
     * AniFrame. Every other action goes to the activity.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.AniFrame.start();
            return true;
        }
        return this.favRef.onTouchEvent(event);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView btn;
        Button btn2;

        RelativeLayout granicnik;
        ImageView moreOptions2;
        ImageView ekv;

        ViewHolder() {
        }
    }
}
