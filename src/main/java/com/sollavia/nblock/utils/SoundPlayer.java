/*
 * Wraps one SoundPool tied to a Context for short sound playback. play(resId, isLoop) loads the
 * resource, keeps its sample ID in soundID and starts it from the load-complete listener. stop()
 * hands that stored ID to stop(int), which also releases the pool, after which this instance
 * cannot play again.
 */
package com.sollavia.nblock.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {

    //声明SoundPool对象
    private SoundPool soundPool;
    private Context context;
    private int soundID;

    //构造方法,初始化SoundPool
    public SoundPlayer(Context context) {
        this.context = context;
        // Allows 10 simultaneous streams on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    }

    /**
     * 加载声音资源
     * @param mp3 声音资源ID
     * @return id
     */
    public int loadRes(int mp3) {
        return soundPool.load(context, mp3, 1);
    }

    /**
     * 播放声音
     * soundPool.play（）方法最后一个参数为播放速度（float rate）播放速率，0.5-2.0之间，
     * 其中1为正常播放,0.5减半，2.0加倍
     *
     * @param soundID 导入声音ID
     */
    public void play(int soundID, int priority, boolean isLoop) {
        // Full left and right volume; loop -1 repeats until stopped, 0 plays once.
        soundPool.play(soundID, 1, 1, priority, isLoop ? -1 : 0, 1);
    }

    /**
     * 停止声音
     *
     * @param soundID 正在播放声音ID
     */
    public void stop(int soundID) {
        soundPool.stop(soundID);
        soundPool.release(); // 释放资源
    }

    /**
     * 直接播放音乐
     *
     * @param mp3resid 音乐ID
     */
    public void play(int mp3resid, final boolean isLoop) {
        // 播放的资源id
        soundID = loadRes(mp3resid);

        // 加载完成后播放音乐
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //播放音频
                play(soundID, 0, isLoop);
            }
        });
    }

    public void stop() {
        stop(soundID);
    }
}
