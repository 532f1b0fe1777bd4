package asyntask;

/**
 * 异步更新视图的接口
 */
public interface AsyncUpdate {
    /**
     * @param asyncUpdateType  子类区分异步更新类型
     * @param result 后台线程返回的内容 
     */
     void updateViews(int asyncUpdateType,Object result);
}
