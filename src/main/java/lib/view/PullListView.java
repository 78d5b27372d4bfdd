/*
 * Holds ready-made views as list items and shows them in a pull-to-refresh list. The adapter
 * attaches itself to the given list view when constructed and returns each item's stored view as
 * its row.
 */
package lib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class PullListView
{
  /**
   * リストビューに追加するカードコンテンツを保持するクラス
   */
  public static class Item
  {
    public View m_view;

    public Item(View view)
    {
      m_view = view;
    }
  }

  /**
   * リストビューのアダプタクラス.
   */
  public static class ItemArrayAdapter extends ArrayAdapter<Item>
  {
    Context m_context;

    /**
     * Starts with an empty list; items added later appear in the list view it was set on.
     */
    public ItemArrayAdapter(PullToRefreshListView listView, View header, Context context)
    {
      super(context, 0, new ArrayList<Item>());
      listView.setAdapter(this);
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent)
    {
      Item item = getItem(pos);
      return item.m_view;
    }
  }

}
