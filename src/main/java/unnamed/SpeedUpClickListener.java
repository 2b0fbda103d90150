/*
 * Every click hands over to FreeApListViewHeader.launchSpeedUp for this header; nothing else
 * happens here.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.widget.FreeApListViewHeader;

public class SpeedUpClickListener implements View.OnClickListener {
    private final FreeApListViewHeader header;

    public SpeedUpClickListener(FreeApListViewHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        FreeApListViewHeader.launchSpeedUp(header);
    }
}
