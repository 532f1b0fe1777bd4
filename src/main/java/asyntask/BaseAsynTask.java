/*
 * Wraps AsyncTask so that a loading dialog is shown before the background work and the result is
 * handed to an AsyncUpdate callback afterwards. onPreExecute shows the dialog, the subclass's
 * doInBackground produces the result, and onPostExecute dismisses the dialog and passes the result
 * with this task's type tag to updateViews, so one callback can tell several tasks apart.
 */
package asyntask;

import android.content.Context;
import android.os.AsyncTask;

import layout.LoadingDialog;

/**
 * 基类异步处理，继承该类的要处理 Object doInbackground(Object ...obj)方法
 * 以及实现AsyncUpdate 接口
 */
public  abstract class BaseAsynTask extends AsyncTask<Object ,Object ,Object > {
	protected AsyncUpdate asyncUpdate;
	private boolean canBack;
    protected LoadingDialog loadingDialog=null;
	protected Context context;
    private int asyncUpdateType;
	/**
	 * Starts as true, so the four-argument constructor always shows the dialog; only the
	 * five-argument constructor can turn it off.
	 */
	private boolean dialogShow=true;
    /**
     * @param asyncUpdate 异步更新UI的接口
     * @param context     父窗体对象
     * @param asyncUpdateType 区别异步更新类型
     * @param canBack     用户按下返回键是否关闭Diaog
     */
       public   BaseAsynTask(AsyncUpdate asyncUpdate,Context context,int asyncUpdateType,boolean canBack){
           this.asyncUpdate=asyncUpdate;
           this.context=context;
           this.canBack=canBack;
           this.asyncUpdateType=asyncUpdateType;
       }

    /**
     * @param asyncUpdate 异步更新UI的接口
     * @param context     父窗体对象
     * @param asyncUpdateType 区别异步更新类型
     * @param dialogShow  是否显示加载对话框
     * @param canBack     用户按下返回键是否关闭Diaog
     */
       public   BaseAsynTask(AsyncUpdate asyncUpdate,Context context,int asyncUpdateType,boolean dialogShow,boolean canBack){
           this.asyncUpdate=asyncUpdate;
           this.context=context;
           this.canBack=canBack;
           this.asyncUpdateType=asyncUpdateType;
           this.dialogShow=dialogShow;
       }

    @Override
    protected void onPostExecute(Object result) {
        if (loadingDialog!=null) {
            loadingDialog.dismiss();
            loadingDialog=null;
        }
        if(asyncUpdate!=null){
            asyncUpdate.updateViews(asyncUpdateType,result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (dialogShow) {
            // If a dialog already exists, it is cancelled and the same instance is shown again;
            // otherwise a new one is built on the given context.
            if (loadingDialog!=null) {
                loadingDialog.cancel();
            }else {
                loadingDialog=new LoadingDialog(context);
            }
            loadingDialog.show(canBack);
        }
        super.onPreExecute();
    }
}
