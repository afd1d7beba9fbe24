package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Test
    public void playPauseAndSeekAVideoOfTheTimeline() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/v.mp4");
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[200 * 1024]);
        out.close();
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_timeline).performClick();
        ((AdapterView) main.findViewById(R.id.asset_grid)).performItemClick(null, 1, 1);
        Activity view = Album.show(Host.nextStarted(1000));
        View play = view.findViewById(R.id.single_view_viewpage).findViewById(R.id.play_iv);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        VideoActivity player = (VideoActivity) Album.show(Host.nextStarted(500));
        VideoView screen = (VideoView) player.findViewById(R.id.video);
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.progress_sb);
        ShadowVideoView host = shadowOf(screen);
        assertEquals(video.getPath(), host.getVideoPath());

        // the host's player has the video ready: it plays
        host.setDuration(65000);
        host.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(screen.isPlaying());
        assertEquals("01:05", ((TextView) player.findViewById(R.id.time_02_tv)).getText().toString());
        assertEquals(65000, seekBar.getMax());

        player.findViewById(R.id.pause_iv).performClick();
        assertFalse(screen.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_iv).getVisibility());
        seek(seekBar, 30000); // paused: the player stays where it was
        assertEquals(0, screen.getCurrentPosition());

        player.findViewById(R.id.play_iv).performClick();
        assertTrue(screen.isPlaying());
        seek(seekBar, 30000);
        assertEquals(30000, screen.getCurrentPosition());

        host.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_iv).getVisibility());
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(player.isFinishing());
    }

    /** The finger drags the bar's thumb to the time and lets go. */
    static void seek(SeekBar seekBar, int time) {
        seekBar.setProgress(time);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }
}
