/*
 * Records microphone audio to AMR-NB files with random names in one folder, through a single
 * shared instance. prepareAudio creates the file and starts recording, release drops the recorder,
 * and cancel releases and then deletes the latest file. getCurrentFilePath gives the latest
 * recording's path until cancel clears it.
 */
package com.torvovio.fast.hollyucjar;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音机
 */
public class RecorderManager {
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private String mDir;
    private static RecorderManager mInstance;
    private AudioStateListener mAudioStateListener;

    public interface AudioStateListener{
        void wellPrepared();
    }

    /**
     * dir is used only on the first call; later calls return the existing instance with its
     * original folder.
     */
    public synchronized static RecorderManager getInstance(String dir){
        if (mInstance == null){
            mInstance = new RecorderManager(dir);
        }
        return mInstance;
    }

    private RecorderManager(String dir) {
        mDir = dir;
    }

    /**
     * 准备录音
     */
    public void prepareAudio() throws IOException {
        // Does nothing while a recorder exists, so repeated calls do not start a second file;
        // release or cancel must run before the next recording.
        if (mMediaRecorder != null){
            return;
        }
        File file = new File(mDir);
        if (!file.exists()){
            file.mkdirs();
        }
        String fileName = generateFileName();
        File output = new File(file, fileName);
        mCurrentFilePath = output.getAbsolutePath();
        // The source is set before the output format and the format before the encoder, then
        // prepare runs before start.
        mMediaRecorder = new MediaRecorder();
        //设置录音文件输出
        mMediaRecorder.setOutputFile(mCurrentFilePath);
        //设置音频源为麦克风
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置音频格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置音频编码
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //准备录音
        mMediaRecorder.prepare();
        //开始录音
        mMediaRecorder.start();
        //已经准备好，即开始录音
        if (mAudioStateListener != null){
            // Called synchronously on the calling thread, after recording has started.
            mAudioStateListener.wellPrepared();
        }
    }

    /**
     * 取消录音，数据销毁，并删除文件
     */
    public void cancel(){
        //先释放数据
        release();
        //再删除录音文件
        if (mCurrentFilePath != null){
            // release runs first so the recorder is finished with the file before it is deleted.
            File file = new File(mCurrentFilePath);
            file.delete();
            mCurrentFilePath = null;
        }
    }

    /**
     * 释放数据
     */
    public void release(){
        if (mMediaRecorder != null){
            // The recorder is reset and the reference dropped, so the next prepareAudio builds a
            // new recorder and a new file.
            mMediaRecorder.reset();
            mMediaRecorder = null;
        }
    }

    /**
     * 获得音频文件路径
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    public void setOnAudioStateListener(AudioStateListener audioStateListener){
        mAudioStateListener = audioStateListener;
    }

    /**
     * 随机生成文件名称
     */
    private String generateFileName() {
        // A random UUID gives each recording its own name, so earlier files in the folder are not
        // overwritten.
        return UUID.randomUUID().toString() + ".amr";

    }

}
