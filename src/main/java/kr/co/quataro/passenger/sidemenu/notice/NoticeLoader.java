/*
 * Declares a single call that fills a caller-owned notice list and updates the given adapter and
 * empty-state view, as NoticeLoaderImpl does.
 */
package kr.co.quataro.passenger.sidemenu.notice;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import kr.co.quataro.passenger.models.listitem.NoticeListItem;

public interface NoticeLoader {
    void load(RecyclerView.Adapter adapter, List<NoticeListItem> items, TextView textEmpty);
}
