package com.zentaria.dallas_mo.signforverification;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {

    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    private Context context;
    private ProgressDialog pDialog;

    //单选
    private class RadioAdapter extends BaseAdapter {
        Context context;
        List<String> listIds;
        List<RadioBean> radioBeanList;
        FormDetail.KVMV kvmv;
        List<String> listContents;
        String selectedItem;
        String strColor;



        /**
         * listIds and listContents are read by the same index, so listContents needs at least as
         * many entries as listIds. selectedItem must not be null. Only the id that equals it
         * exactly starts as "Y".
         */
        public RadioAdapter(String strColor,Context context, List<String> listIds, List<String> listContents, String selectedItem, FormDetail.KVMV kvmv) {
            this.listIds = listIds;
            this.listContents = listContents;
            this.context=context;
            this.strColor=strColor;
            this.selectedItem=selectedItem;
            this.kvmv=kvmv;
            radioBeanList=new ArrayList<>();
            for (int i=0;i<listIds.size();i++){
                if (selectedItem.equals(listIds.get(i))){
                    radioBeanList.add(new RadioBean(listIds.get(i),listContents.get(i),"Y"));
                }else {
                    radioBeanList.add(new RadioBean(listIds.get(i),listContents.get(i),"N"));
                }
            }
        }




        @Override
        public int getCount() {
            return radioBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return radioBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolderRadioAdapter viewHolderRadioAdapter=null;
            if (view==null){
                view= LayoutInflater.from(context).inflate(R.layout.item_form_radio_recyclerview,viewGroup,false);
                viewHolderRadioAdapter=new ViewHolderRadioAdapter();
                viewHolderRadioAdapter.tv=view.findViewById(R.id.tv);
                viewHolderRadioAdapter.iv=view.findViewById(R.id.iv);
                viewHolderRadioAdapter.ll_touch=view.findViewById(R.id.ll_touch);
                view.setTag(viewHolderRadioAdapter);
            }else {
                viewHolderRadioAdapter=(ViewHolderRadioAdapter) view.getTag();
            }
            viewHolderRadioAdapter.tv.setText(radioBeanList.get(i).getValue());
            // strColor goes through Color.parseColor, so it has to be a form that method accepts,
            // such as "#RRGGBB". Any other value throws when the row is drawn.
            viewHolderRadioAdapter.tv.setTextColor(Color.parseColor(strColor));
            if (radioBeanList.get(i).getPitchOn().equalsIgnoreCase("N")){
                viewHolderRadioAdapter.iv.setBackgroundResource(R.drawable.ydqh_button_xzyuan_normal);
            }else {
                viewHolderRadioAdapter.iv.setBackgroundResource(R.drawable.ydqh_button_xzyuan_sel);
            }
            // The listener is set again each time the row is bound. A recycled view therefore
            // always acts on its current position i and not on the row it first showed.
            viewHolderRadioAdapter.ll_touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is single choice with deselect. Tapping an unselected row clears every
                    // other row and stores its id in kvmv. Tapping the selected row clears it and
                    // stores "", so having no selection is a valid state.
                    if (radioBeanList.get(i).getPitchOn().equalsIgnoreCase("N")){
                        for (int j=0;j<radioBeanList.size();j++){
                            radioBeanList.get(j).setPitchOn("N");
                        }
                        radioBeanList.get(i).setPitchOn("Y");
                        kvmv.setSelectedValue(radioBeanList.get(i).getId());
                    }else {
                        radioBeanList.get(i).setPitchOn("N");
                        kvmv.setSelectedValue("");
                    }
                    // Every row is redrawn so that the icon of the row selected before also
                    // switches back to normal.
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        class RadioBean{
            String id;
            String value;
            String pitchOn;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPitchOn() {
                return pitchOn;
            }

            public void setPitchOn(String pitchOn) {
                this.pitchOn = pitchOn;
            }

            public RadioBean(String id, String value, String pitchOn) {
                this.id = id;
                this.value = value;
                this.pitchOn = pitchOn;
            }
        }

        class ViewHolderRadioAdapter{
            TextView tv;
            ImageView iv;
            LinearLayout ll_touch;
        }
    }

    //多选
    private class SelectBlockAdapter extends BaseAdapter {
        Context context;
        List<String> listIds;
        List<SelectBlockBean> selectBlockBeanList;
        FormDetail.KVMV kvmv;
        List<String> listContents;
        String[] idList;



        /**
         * s holds the already-selected ids joined by "|". Each entry of listIds is compared only
         * by its text before the first ':'. For example, listIds ["A:x", "B:y"] with s "B" marks
         * only B as "Y". s must not be null. An empty s splits to [""], which matches only an id
         * that is itself empty.
         */
        public SelectBlockAdapter(Context context, List<String> listIds, List<String> listContents, String s, FormDetail.KVMV kvmv) {
            this.listIds = listIds;
            this.listContents = listContents;
            this.context=context;
            this.kvmv=kvmv;
            selectBlockBeanList=new ArrayList<>();
            idList=s.split("\\|");
            for (int i=0;i<listIds.size();i++){
                // A row's stored id is the part before ':', so duplicate prefixes give rows with
                // the same id.
                selectBlockBeanList.add(new SelectBlockBean(listIds.get(i).split(":")[0],listContents.get(i),"N"));
                for (int j=0;j<idList.length;j++){
                    if (idList[j].equals(listIds.get(i).split(":")[0])){
                        selectBlockBeanList.get(i).setPitchOn("Y");
                    }
                }
            }
        }




        @Override
        public int getCount() {
            return selectBlockBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return selectBlockBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolderSelectBlockAdapter viewHolderSelectBlockAdapter=null;
            if (view==null){
                view= LayoutInflater.from(context).inflate(R.layout.item_form_select_block_recyclerview,viewGroup,false);
                viewHolderSelectBlockAdapter=new ViewHolderSelectBlockAdapter();
                viewHolderSelectBlockAdapter.tv=view.findViewById(R.id.tv);
                viewHolderSelectBlockAdapter.ll_item=view.findViewById(R.id.ll_item);
                view.setTag(viewHolderSelectBlockAdapter);
            }else {
                viewHolderSelectBlockAdapter=(ViewHolderSelectBlockAdapter) view.getTag();
            }
            viewHolderSelectBlockAdapter.tv.setText(selectBlockBeanList.get(i).getValue());
            if (selectBlockBeanList.get(i).getPitchOn().equalsIgnoreCase("N")){
                viewHolderSelectBlockAdapter.tv.setTextColor(0xFF000000);
                viewHolderSelectBlockAdapter.ll_item.setBackgroundResource(R.drawable.bg_et_input_paragraph);
            }else {
                viewHolderSelectBlockAdapter.tv.setTextColor(0xFFFFFFFF);
                viewHolderSelectBlockAdapter.ll_item.setBackgroundResource(R.drawable.bg_et_input_paragraph_green);
            }
            viewHolderSelectBlockAdapter.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectBlockBeanList.get(i).getPitchOn().equalsIgnoreCase("N")){
                        selectBlockBeanList.get(i).setPitchOn("Y");
                    }else {
                        selectBlockBeanList.get(i).setPitchOn("N");
                    }
                    // The selection is rebuilt from all rows in list order, not in tap order, and
                    // joined with "|". For example, rows A and C selected gives "A|C", and no rows
                    // selected gives "".
                    String ids="";
                    for (int j=0;j<selectBlockBeanList.size();j++){
                        if ("Y".equalsIgnoreCase(selectBlockBeanList.get(j).getPitchOn())){
                            ids=ids+selectBlockBeanList.get(j).getId()+"|";
                        }
                    }
                    // This removes the trailing "|" added by the loop. It is guarded because an
                    // empty string has no character to drop.
                    if (!ids.equals("")){
                        ids=ids.substring(0,ids.length()-1);
                    }
                    kvmv.setSelectedValue(ids);
                    notifyDataSetChanged();
                }
            });


            return view;
        }

        class SelectBlockBean{
            String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPitchOn() {
                return pitchOn;
            }

            public void setPitchOn(String pitchOn) {
                this.pitchOn = pitchOn;
            }

            String value;
            String pitchOn;

            public SelectBlockBean(String id, String value, String pitchOn) {
                this.id = id;
                this.value = value;
                this.pitchOn = pitchOn;
            }
        }

        class ViewHolderSelectBlockAdapter{
            TextView tv;
            LinearLayout ll_item;
        }
    }

    public class DownloadThread extends Thread {// 定义一个下载线程
        private String netPath;// 网络地址
        private String filePath;// 文件保存路径
        private String fileName;// 文件名

        /**
         * The progress dialog is created and shown here, on the thread that builds this object,
         * and not in run(). It replaces whatever pDialog the fragment held before, and it cannot
         * be cancelled by the user.
         */
        public DownloadThread(String filePath, String netPath, String fileName) {
            this.filePath = filePath;
            this.netPath = netPath;
            this.fileName = fileName;
            // 显示进度对话框
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(context.getResources().getString(R.string.loding));
            pDialog.show();
            pDialog.setCancelable(false);// 点击对话框以外的区域和返回键都不会取消
        }

        public void run() {
            super.run();
            RandomAccessFile randomAccessFile = null;
            try {
                // 3 * 1024 = 3072 bytes are read per loop pass.
                int part = 3 * 1024;
                // 指定下载地址
                URL url = new URL(netPath);
                HttpsURLConnection connection = (HttpsURLConnection) url
                        .openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(30000);
                int responseCode = connection.getResponseCode();

                // SAVEPATH is created before the target file is opened, because RandomAccessFile
                // does not create missing parent folders.
                File file = new File(SAVEPATH);
                if (!file.exists()) {
                    file.mkdirs();
                }

                if (responseCode == 200) {
                    InputStream inputStream = connection.getInputStream();

                    // The "rwd" mode writes each chunk's content synchronously to the storage
                    // device. This is slower, but the data is on disk before the success message
                    // goes out.
                    randomAccessFile = new RandomAccessFile(filePath, "rwd");
                    byte[] buffer = new byte[part];
                    int len = -1;
                    while ((len = inputStream.read(buffer)) != -1) {
                        if (len < 0) {
                            System.out.println("len = " + len);
                        }

                        randomAccessFile.write(buffer, 0, len);
                    }

                    // 下载完成
                    Message msg = Message.obtain();
                    // Message 16 means the download finished, and message 8 below means it failed.
                    // Both carry a Bundle in obj with "FilePath" and "FileName", so the handler
                    // can read either one the same way.
                    msg.what = 16;
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", filePath);
                    bundle.putString("FileName", fileName);
                    msg.obj = bundle;
                    handler.sendMessage(msg);

                    if (inputStream != null) {
                        inputStream.close();
                    }
                    randomAccessFile.close();
                } else {
                    Toast.makeText(
                            context,
                            getResources().getString(R.string.download_failed2),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (SocketException e) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                // 下载失败
                Message msg = Message.obtain();
                msg.what = 8;
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", filePath);
                bundle.putString("FileName", fileName);
                msg.obj = bundle;
                handler.sendMessage(msg);
            } finally {
                // The file is closed again here so that it is also released when an exception
                // skipped the close above. Closing a RandomAccessFile a second time has no effect.
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        throw new RuntimeException("This can never happen", e);
                    }
                }

                // The dialog is dismissed on every path out of run(). The field is then set to
                // null so the other branches' null checks skip it.
                if (pDialog != null) {
                    pDialog.dismiss();

                    pDialog = null;
                }
            }

        }
    }
    /**
     * Each holder below matches one kind of row in the page list. The key, value and item views
     * are looked up once, when the holder is created.
     */
    class RvDataPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        RvDataPageListSinglePageBean rvDataPageListSinglePageBean;


        class MyHolder extends RecyclerView.ViewHolder {
            TextView value;
            TextView key;
            LinearLayout item;
            public MyHolder(View itemView) {
                super(itemView);
                key=itemView.findViewById(R.id.key);
                value=itemView.findViewById(R.id.value);
                item=itemView.findViewById(R.id.item);
            }
        }
        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;
            public ButtonHolder(View itemView) {
                super(itemView);
                btn=itemView.findViewById(R.id.btn);
                item=itemView.findViewById(R.id.item);
            }
        }
        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;
            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn=itemView.findViewById(R.id.btn);
                item=itemView.findViewById(R.id.item);
            }
        }
        class LineHolder extends RecyclerView.ViewHolder {
            private TextView value;
            private TextView key;
            private LinearLayout item;
            public LineHolder(View itemView) {
                super(itemView);
                key=itemView.findViewById(R.id.key);
                value=itemView.findViewById(R.id.value);
                item=itemView.findViewById(R.id.item);
            }
        }
        class LinkUrlHolder extends RecyclerView.ViewHolder {
            TextView value;
            TextView key;
            LinearLayout item;
            public LinkUrlHolder(View itemView) {
                super(itemView);
                key=itemView.findViewById(R.id.key);
                value=itemView.findViewById(R.id.value);
                item=itemView.findViewById(R.id.item);
            }
        }
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;
            public HideHolder(View itemView) {
                super(itemView);
                iv_show_more=itemView.findViewById(R.id.iv_show_more);
            }
        }


        @Override
        public int getItemCount() {
            // rvDataPageListSinglePageBean must be set, and its list must be non-null, before the
            // RecyclerView asks for the count. Otherwise this line throws.
            return rvDataPageListSinglePageBean.getList().size();
        }
    }
}
