package com.zalbenex.cidian.util;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 讯飞语音识别
 */
public class IflytekUtils {
    private static IflytekUtils singleton;
    private Context mContext;

    private StringBuffer buffer = new StringBuffer();

    //要访问的Json类型数据
    private String resultType = "json";
    // 引擎类型
    private String mEngineType = "cloud";
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private SpeechRecognizer mIat;    // 语音识别对象

    private String language = "zh_cn";// 识别语言


    public IflytekUtils(Context mContext) {
        // Only the application context is kept, so the static singleton holds no Activity.
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * The first caller's context is used, and later contexts are ignored.
     */
    public static IflytekUtils getInstance(Context mContext) {
        if (singleton == null) {
            synchronized (IflytekUtils.class) {
                if (singleton == null) {
                    singleton = new IflytekUtils(mContext);
                }
            }
        }
        return singleton;
    }


    public String printResult(RecognizerResult results) {
        String text = JsonParsers.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Results are keyed by sn and cleared by setParam, so each call returns every piece of the
        // session so far in arrival order. A repeated sn replaces its text in place, and a result
        // that fails to parse is stored under a null key.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    }

    /**
     * 参数设置
     */
    public SpeechRecognizer setParam(Context context) {
        // Each call builds a new recognizer and replaces mIat, and starts a session without text.
        mIatResults.clear();
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        //设置识别引擎
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", resultType);
        Log.e("test", "last language:" + mIat.getParameter("language"));
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // Every session writes to the same iat.wav, replacing the previous recording.
        mIat.setParameter("asr_audio_path", mContext.getExternalFilesDir("msc").getAbsolutePath()
                + "/iat.wav");

        return mIat;

    }

    /**
     * The init code is ignored, so a failed engine start is not reported here.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };

}
