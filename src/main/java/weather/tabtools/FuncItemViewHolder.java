/*
 * Holds the icon, title and optional divider views of one tool row, and forwards clicks on the
 * whole row to a listener. The click lambda reads the field each time it fires, so the listener
 * can be set or replaced after construction.
 */
package weather.tabtools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.R;

public class FuncItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;
    /**
     * Stays null on platforms without a divider, so code that binds the row must check it.
     */
    public View divider;

    private View.OnClickListener clickListener;

    public FuncItemViewHolder(@NonNull View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.iv_func_icon);
        title = itemView.findViewById(R.id.tv_func_title);

        // Only this platform's layout carries a divider view
        if(TQPlatform.hasFuncDivider()){
            divider = itemView.findViewById(R.id.v_divider);
        }

        itemView.setOnClickListener((v)->{
            dispatchClick(v);
        });
    }

    private void dispatchClick(View v){
        // A click before any listener is set is ignored.
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
