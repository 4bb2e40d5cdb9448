/*
 * Callback interface passing a clicked view and its list position.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.OnClickInterface;

import android.view.View;

public interface OnItemClickListener {

    void OnClick(View view, int position);
}
