/*
 * Full-screen picker of files to send: scans the shared storage in the background (a spinner
 * shows meanwhile) and lists the documents and archives, videos and music it finds in three
 * groups. Ticking files counts them; "send" hands the ticked files to OptionFileListener.option,
 * whose default hands each one to onFile. The "select file" button leaves for the system's
 * document picker through OptionFileListener.intent.
 */
package com.weltario.sxchatapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.adapter.RoomFileAdapter;
import com.weltario.sxchatapp.databinding.DialogAddMucFileBinding;
import com.weltario.sxchatapp.databinding.ItemFileBeanBinding;
import com.weltario.sxchatapp.databinding.ItemFileTitleBinding;
import com.weltario.sxchatapp.utils.GetFileSizeUtil;
import com.weltario.sxchatapp.utils.XfileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectFileDialog extends Dialog {

    /** File kinds of XfileUtils.getFileType shown per group: documents and archives, video, audio. */
    private static final int[][] GROUP_TYPES = {{4, 5}, {2}, {3}};
    private static final int[] GROUP_NAMES = {R.string.s_file, R.string.s_video, R.string.s_music};

    private final OptionFileListener mListener;
    private final DialogAddMucFileBinding mBinding;
    private final List<List<File>> mGroups = new ArrayList<>();
    private final Set<File> mSelected = new LinkedHashSet<>();
    private final FileListAdapter mAdapter = new FileListAdapter();

    public SelectFileDialog(Context context, OptionFileListener listener) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DialogAddMucFileBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        for (int i = 0; i < GROUP_NAMES.length; i++) mGroups.add(new ArrayList<>());
        initView();
        scan();
    }

    private void initView() {
        mBinding.toolbar.tvPageTitle.setText(R.string.my_filevc_selfile);
        mBinding.toolbar.ivBack.setOnClickListener(v -> dismiss());
        mBinding.toolbar.tvRight.setVisibility(View.VISIBLE);
        mBinding.toolbar.tvRight.setText(R.string.send);
        mBinding.toolbar.tvRight.setOnClickListener(v -> {
            if (mSelected.isEmpty()) return;
            dismiss();
            mListener.option(new ArrayList<>(mSelected));
        });
        mBinding.mucFileSelectBtn.setOnClickListener(v -> {
            dismiss();
            mListener.intent();
        });
        mBinding.elExpandableListView.setAdapter(mAdapter);
        mBinding.elExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            File file = mGroups.get(groupPosition).get(childPosition);
            if (!mSelected.remove(file)) mSelected.add(file);
            mAdapter.notifyDataSetChanged();
            updateCount();
            return true;
        });
        updateCount();
    }

    private void updateCount() {
        mBinding.mucFileSelectTv.setText(getContext().getString(R.string.select_file_count_place_holder, String.valueOf(mSelected.size())));
    }

    private void scan() {
        mBinding.load.showLoading();
        Handler main = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<List<File>> found = new ArrayList<>();
            for (int i = 0; i < GROUP_NAMES.length; i++) found.add(new ArrayList<>());
            boolean ok = true;
            try {
                collect(Environment.getExternalStorageDirectory(), found, 0);
            } catch (SecurityException e) {
                ok = false;
            }
            boolean success = ok;
            main.post(() -> {
                if (!success) {
                    mBinding.load.showFailed(() -> {
                        scan();
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
                for (int i = 0; i < found.size(); i++) {
                    mGroups.get(i).clear();
                    mGroups.get(i).addAll(found.get(i));
                }
                mBinding.load.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < mGroups.size(); i++) mBinding.elExpandableListView.expandGroup(i);
            });
        });
        executor.shutdown();
    }

    /** Walks the folder tree (hidden folders and Android/ left out, five levels deep at most). */
    private static void collect(File dir, List<List<File>> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > 5) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                if (!(depth == 0 && f.getName().equals("Android"))) collect(f, found, depth + 1);
                continue;
            }
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            int type = XfileUtils.INSTANCE.getFileType(dot < 0 ? "" : name.substring(dot + 1));
            for (int g = 0; g < GROUP_TYPES.length; g++) {
                for (int t : GROUP_TYPES[g]) {
                    if (t == type) found.get(g).add(f);
                }
            }
        }
    }

    private class FileListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mGroups.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mGroups.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ItemFileTitleBinding b = convertView == null
                    ? ItemFileTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : ItemFileTitleBinding.bind(convertView);
            b.tvGroup.setText(getContext().getString(GROUP_NAMES[groupPosition]) + " (" + getChildrenCount(groupPosition) + ")");
            return b.getRoot();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemFileBeanBinding b = convertView == null
                    ? ItemFileBeanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : ItemFileBeanBinding.bind(convertView);
            File file = mGroups.get(groupPosition).get(childPosition);
            int type = GROUP_TYPES[groupPosition][0];
            b.ivFileInco.setImageResource(RoomFileAdapter.Companion.fileIcon(type));
            b.tvFileName.setText(file.getName());
            b.tvFileSize.setText(GetFileSizeUtil.INSTANCE.formatFileSize(file.length()));
            b.cbFileCase.setChecked(mSelected.contains(file));
            b.cbFileCase.setClickable(false);
            b.cbFileCase.setFocusable(false);
            return b.getRoot();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * What the picker hands back; a caller implements the ways it uses.
     */
    public interface OptionFileListener {
        /** The ticked files, in the order they were ticked. */
        default void option(List<File> files) {
            if (files == null) return;
            for (File file : files) onFile(file);
        }

        default void onFile(File file) {
        }

        /** The user wants the system's document picker instead. */
        default void intent() {
        }
    }
}
