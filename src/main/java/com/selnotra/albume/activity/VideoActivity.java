/*
 * Full-screen player for the video URL passed in the "url" extra. onCreate inflates the layout,
 * finds the views, then wires the VideoView and its controls to listener objects that are each
 * given this activity. startPlaying and pausePlayback switch the play and pause buttons and the
 * isPlaying flag. seekPosition carries the paused position, so the next start resumes from there.
 * Each start launches a new ProgressUpdater thread.
 */
package com.selnotra.albume.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnotra.albume.R;

public class VideoActivity extends BaseActivity
{
    /**
     * Fields without private are package-visible, so listener and updater objects built with this
     * activity can reach them.
     */
    VideoView videoView;
    
    String videoUrl;
    
    TextView currentTimeText;
    
    private TextView durationText;
    
    SeekBar seekBar;
    
    ImageView pauseButton, playButton;
    
    ProgressBar loadingBar;
    
    /**
     * Set true by startPlaying and false by pausePlayback.
     */
    boolean isPlaying = false;
    
    /**
     * Playback position in milliseconds, saved on pause and applied after the next start. It is 0
     * before the first pause.
     */
    int seekPosition;
    
    /**
     * Must run before initPlayer, which uses every view found here.
     */
    private void initViews()
    {
        videoView = (VideoView)findViewById(R.id.video);
        pauseButton = (ImageView)findViewById(R.id.pause_iv);
        playButton = (ImageView)findViewById(R.id.play_iv);
        currentTimeText = (TextView)findViewById(R.id.time_01_tv);
        durationText = (TextView)findViewById(R.id.time_02_tv);
        seekBar = (SeekBar)findViewById(R.id.progress_sb);
        loadingBar = (ProgressBar)findViewById(R.id.pbar);
    }
    
    private void initPlayer()
    {
        // A missing extra yields a null path for the VideoView.
        videoUrl = getIntent().getStringExtra("url");
        videoView.setVideoPath(videoUrl);
        
        // The loading bar is shown while the video prepares.
        loadingBar.setVisibility(View.VISIBLE);
        
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        
        videoView.setOnTouchListener(new VideoTouchListener(this));
        
        playButton.setOnClickListener(new VideoPlayClickListener(this));
        
        pauseButton.setOnClickListener(new VideoControlClickListener(this));
        
        seekBar.setOnSeekBarChangeListener(new VideoSeekListener(this));
    }
    
    /*
     * 时间格式化
     */
    public String formatTime(int length)
    {
        // length is in milliseconds. 125,000 gives 2 minutes 5 seconds, so "02:05". Minutes are
        // not wrapped into hours, so 3,725,000 gives "62:05".
        int minute = length / 1000 / 60;
        int second = length / 1000 % 60;
        String time = String.format("%02d:%02d", minute, second);
        return time;
    }
    
    public void startPlaying()
    {
        videoView.start();
        // Seeking after start resumes from the saved position.
        videoView.seekTo(seekPosition);
        // The seek bar's maximum is the duration, so its progress units are milliseconds.
        seekBar.setMax(videoView.getDuration());
        durationText.setText(formatTime(videoView.getDuration()));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        isPlaying = true;
        
        // A new updater thread is started on every call to startPlaying.
        new Thread(new ProgressUpdater(this)).start();
        
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        
    }
    
    public void pausePlayback()
    {
        isPlaying = false;
        
        // The position is read only when the video is actually playing; otherwise the previous
        // seekPosition is kept.
        if (videoView.isPlaying())
        {
            videoView.pause();
            seekPosition = videoView.getCurrentPosition();
        }
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the first layout already uses the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        
        initViews();
        
        initPlayer();
        
    }
    
}
