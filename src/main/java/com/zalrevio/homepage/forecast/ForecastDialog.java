package com.zalrevio.homepage.forecast;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.homepage.bean.DTOForecastInfo;

/**
 * The pop-up of a weather forecast topic on the home page.
 */
public class ForecastDialog extends DialogFragment {

    private static final String ARG_POP_INFO = "forecast_pop_info";
    private static final String ARG_TOPIC_TYPE = "forecast_topic_type";

    public static ForecastDialog newInstance(DTOForecastInfo.DTOForecastPopInfo popInfo, String topicType) {
        ForecastDialog dialog = new ForecastDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_POP_INFO, popInfo);
        args.putString(ARG_TOPIC_TYPE, topicType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_forecast, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DTOForecastInfo.DTOForecastPopInfo popInfo = getArguments() == null ? null
                : (DTOForecastInfo.DTOForecastPopInfo) getArguments().getSerializable(ARG_POP_INFO);
        if (popInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        ((TextView) view.findViewById(R.id.tv_forecast_title)).setText(popInfo.getTitle());
        ((TextView) view.findViewById(R.id.tv_forecast_content)).setText(popInfo.getContent());
        ImageView imageView = view.findViewById(R.id.iv_forecast_image);
        if (TextUtils.isEmpty(popInfo.getImage())) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageService.loadImage(imageView, popInfo.getImage());
        }
        view.findViewById(R.id.iv_forecast_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
