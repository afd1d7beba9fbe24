/*
 * Handles taps on a moment row's swipe-menu items. The action is chosen by comparing the tapped
 * item's title with the localized top, edit, delete and disable strings. Pinning reorders both the
 * fragment's displayed list and the manager's list, then writes the new id order to a file. Edit
 * opens the moment editor for a result, while delete and disable open confirmation dialogs whose
 * listeners carry out the change.
 */
package com.selnotra.albume.box;

import android.content.Intent;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.AddAndEidtMomentActivity;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.swipeMenuListView.OnMenuItemClickListener;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

class MomentMenuListener implements OnMenuItemClickListener {
    final MomentListFragment fragment;

    MomentMenuListener(MomentListFragment momentListFragment) {
        this.fragment = momentListFragment;
    }

    @Override
    // 菜单列表监听
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // 点击置顶
        if (fragment.getString(R.string.top).equals(menu.getMenuItem(index).getTitle())) {
            // Inserting at 0 shifts the chosen item to position + 1, which is why that index is
            // removed next. For example, pinning position 3 of [a,b,c,d] gives [d,a,b,c,d] and
            // then [d,a,b,c].
            fragment.moments.add(0, fragment.moments.get(position));
            fragment.moments.remove(position + 1);
            fragment.adapter.notifyDataSetChanged();
            // The manager's list gets the same move, so both lists keep one order for the later
            // index-based delete and disable.
            fragment.momentManager.getList().add(0, fragment.momentManager.getList().get(position));
            fragment.momentManager.getList().remove(position + 1);
            // The order is saved as ids separated by comma and space: List.toString gives "[x,
            // y]", and stripping the brackets leaves "x, y".
            List<String> alist = new ArrayList<String>();
            for (IUIMoment munit : fragment.moments) {
                alist.add(munit.getUniqueId());
            }
            // 保存时刻顺序变化
            try {
                // A write failure is only printed; the in-memory reorder is kept.
                FileUtil.writeFile(MyApplication.getAppContext(),
                        alist.toString().trim().replace("[", "").replace("]", ""), "momentOrder.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        if (fragment.getString(R.string.edit).equals(menu.getMenuItem(index).getTitle())) {
            // 点击编辑
            Intent intent = new Intent(fragment.getActivity(), AddAndEidtMomentActivity.class);
            // The editor receives title code 2 and the row position with request code 1, and
            // currentPosition keeps the row on the fragment while the editor is open.
            intent.putExtra("title", 2);
            intent.putExtra("position", position);
            fragment.currentPosition = position;
            fragment.startActivityForResult(intent, 1);
        } else if (fragment.getString(R.string.delete).equals(menu.getMenuItem(index).getTitle())) {
            // 点击删除
            new SimpleDialogBuilder(fragment.getActivity())
                    .setMessage(fragment.getString(R.string.delete_confirmation))
                    .setPositiveButton(fragment.getString(R.string.delete), new DeleteConfirmListener(this, position))
                    .setNegativeButton(fragment.getString(R.string.cancle), null).create().show();
        } else if (fragment.getString(R.string.disable).equals(menu.getMenuItem(index).getTitle())) {
            // 点击失效
            new SimpleDialogBuilder(fragment.getActivity()).setTitle(fragment.getString(R.string.disable_moment_tip_title))
                    .setMessage(fragment.getActivity().getString(R.string.disable_moment_tip_msg))
                    .setPositiveButton(fragment.getString(R.string.confirm), new DisableConfirmListener(this, position))
                    .setNegativeButton(fragment.getString(R.string.cancle), null).show();
        }
        // A title that matches none of the four strings does nothing.
        return false;
    }
}
