/*
 * Holds a video on/off flag for the teacher's class page and mirrors it in a status label;
 * startVoide sets the flag and stopPublish clears it.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;

/**
 * 老师上课的视频页：没有摄像头和推流，只显示视频是否开启
 */
public class TeacherClassFragment extends Fragment {

    private TextView tv_status;
    private boolean linkMic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_class_layout, container, false);
        tv_status = view.findViewById(R.id.tv_status);
        return view;
    }

    public void startVoide() {
        setLinkMic(true);
    }

    public void stopPublish() {
        setLinkMic(false);
    }

    public boolean isLinkMic() {
        return linkMic;
    }

    private void setLinkMic(boolean on) {
        linkMic = on;
        // Before onCreateView has run, tv_status is null, so only the flag changes and no label is
        // updated.
        if (tv_status != null) tv_status.setText(on ? "视频已开启" : "视频未开启");
    }
}
