/*
 * Drives a two-column staggered product list with four header sections above it. init builds the
 * adapter, seeds sections 0 to 3 with empty lists, and hands a BPageController the paged goods
 * request. Whenever page 1 loads successfully, it fires the two banner requests, the menu request
 * and the cart-count request. Each of those replaces one header section's content, or reports to
 * the view, and redraws. mRecyclerView is set only in init, and the map field is shared with
 * refresh, so init must run with a view attached before refresh or any header request.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ChildrenShopBannerEntity;
import com.mitario.gxgq.model.ChildrenShopListEntity;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ChildrenShopFragmentView;
import com.mitario.gxgq.ui.holder.ChildrenShopFragmentHolder;
import com.mitario.gxgq.ui.holder.ChildrenShopFragmentTop1Holder;
import com.mitario.gxgq.ui.holder.ChildrenShopFragmentTop2Holder;
import com.mitario.gxgq.ui.holder.ChildrenShopFragmentTop3Holder;
import com.mitario.gxgq.ui.holder.ChildrenShopFragmentTop4Holder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;
import com.mitario.gxgq.weight.DRecyclerView.MyXRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildrenShopFragmentPresenter extends BasePresenter<ChildrenShopFragmentView> {

    /**
     * Null until init runs with a view attached; the header callbacks dereference it without a
     * null check.
     */
    protected XRecyclerView mRecyclerView;

    /**
     * Query parameters for the paged goods list; the same instance is passed to the controller in
     * init and updated again in refresh.
     */
    protected ParamsMap map =new ParamsMap();

	@Override
	protected void init(Intent intent) {
		
	}

    public void init(){
        if(getView()!=null){
             mRecyclerView = getView().getRecyclerView();
            mRecyclerView.getRecyclerView().setAdapter(new MyXRecyclerViewAdapter());
            mRecyclerView.getAdapter().bindHolder(new ChildrenShopFragmentTop1Holder());
            mRecyclerView.getAdapter().bindHolder(new ChildrenShopFragmentTop2Holder());
            mRecyclerView.getAdapter().bindHolder(new ChildrenShopFragmentTop3Holder());
            mRecyclerView.getAdapter().bindHolder(new ChildrenShopFragmentTop4Holder());
            // Each header section starts with one empty list, so it has an entry before any
            // request returns; the callbacks later clear the section and put back exactly one
            // list.
            mRecyclerView.getAdapter().getData(0).add(new ArrayList<ChildrenShopBannerEntity>());
            mRecyclerView.getAdapter().getData(1).add(new ArrayList<ChildrenShopListEntity>());
            mRecyclerView.getAdapter().getData(2).add(new ArrayList<ChildrenShopBannerEntity>());
            mRecyclerView.getAdapter().getData(3).add(new ArrayList<ChildrenShopBannerEntity>());
            mRecyclerView.getAdapter().bindHolder(new ChildrenShopFragmentHolder(mRecyclerView));
			// Two columns, scrolling vertically.
			StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
					2, StaggeredGridLayoutManager.VERTICAL);
			mRecyclerView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
            BPageController controller = new BPageController(mRecyclerView);
			controller.setType(4);
            controller.setDataListener(new BPageController.DataListener() {
                @Override
                public void data(int code, String json, PageEntity data ) {
                    // Header data and cart count are reloaded only when page 1 comes back with
                    // code 200 and a page entity, so loading later pages leaves them alone.
                    if(code==200&&data!=null&&data.getPage()==1){
                        // Type "1" fills section 0, and type "2" is split across sections 2 and 3.
                        getGoodsAdv("1");
                        getGoodsAdv("2");
                        getMeun("");
                        getCarNum();
                    }

                }

                @Override
                public void noData() {

                }

                @Override
                public void fail( String msg) {

                }

                @Override
                public void finish() {

                }
            });
            //获取数据
            map.put("is_tj","1");
            map.put("lng", LocationUtils.getInstance().getLongitude());
            map.put("lat", LocationUtils.getInstance().getLatitude());
            // The controller gets an Api instance, the method name "getGoodsList" and the shared
            // map, and issues the paged requests itself.
            controller.setRequest(BaseApi.createApi(Api.class), "getGoodsList",map);
        }
    }

	public void refresh(){
        if(getView()!=null){
			//获取数据
			map.put("is_tj","1");
			map.put("lng", LocationUtils.getInstance().getLongitude());
			map.put("lat", LocationUtils.getInstance().getLatitude());
            // If init has not run, there is no list and nothing is refreshed.
            if(mRecyclerView!=null)
                mRecyclerView.beginRefreshing();
        }

    }

    public void getGoodsAdv( String type) {
        ParamsMap paramsMap = new ParamsMap();
        Map< String, String > map = new HashMap<>();
        map.put( "type",type);
        paramsMap.putAll( map );
        X.http().post( context, paramsMap, BaseUrl.GOODS_ADV_URL, new XCallback.XCallbackEntityList< ChildrenShopBannerEntity >() {
            @Override
            public void onSuccess( int code, String msg, List< ChildrenShopBannerEntity > list ) {
                if( getView() != null ) {
                    if( code == 200 ) {
                        // Any type other than "1" is handled as the split case below.
                        if(type.equals("1")){
                            List o1=mRecyclerView.getAdapter().getData(0);
                            o1.clear();
                            o1.add(list);
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }else{
                            List o1=mRecyclerView.getAdapter().getData(2);
                            o1.clear();
                            List l1=new ArrayList();
                            // Indices 0 to 4 go to section 2 and the rest to section 3. With 8
                            // items, section 2 gets items 0 to 4 and section 3 gets items 5 to 7;
                            // with 3 items, section 3 gets an empty list.
                            for(int i=0;i<list.size()&&i<5;i++){
                                l1.add(list.get(i));
                            }
                            o1.add(l1);
                            List o2=mRecyclerView.getAdapter().getData(3);
                            o2.clear();
                            List l2=new ArrayList();
                            for(int i=5;i<list.size();i++){
                                l2.add(list.get(i));
                            }
                            o2.add(l2);
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail( String error ) {
            }

            @Override
            public Class< ChildrenShopBannerEntity > getTClass() {
                return ChildrenShopBannerEntity.class;
            }
        } );
    }

	public void getMeun( String pid) {
		ParamsMap paramsMap = new ParamsMap();
		Map< String, String > map = new HashMap<>();
		map.put( "pid",pid);
		paramsMap.putAll( map );
		X.http().post( context, paramsMap, BaseUrl.GOODS_TYPE_URL, new XCallback.XCallbackEntityList< ChildrenShopListEntity >() {
			@Override
			public void onSuccess( int code, String msg, List< ChildrenShopListEntity > list ) {
				if( getView() != null ) {
					if( code == 200 ) {
                        // The view receives the menu list directly, and section 1 of the adapter
                        // is also replaced with it.
                        getView().cbMeun(list);
                        List o1=mRecyclerView.getAdapter().getData(1);
                        o1.clear();
                        o1.add(list);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onFail( String error ) {
			}

			@Override
			public Class< ChildrenShopListEntity > getTClass() {
				return ChildrenShopListEntity.class;
			}
		} );
    }

	public void  getCarNum(){
		ParamsMap paramsMap = new ParamsMap();
		Api api = BaseApi.createApi(Api.class);
		// Each Item inside each CarItem adds one to the count; two groups holding 3 and 1 items
		// give 4.
		BaseApi.request(api.getCarList(paramsMap), new BaseApi.IResponseListener<Common<MyShopCarEntity>>() {
			@Override
			public void onSuccess(Common<MyShopCarEntity> data) {
				if( getView() != null ) {
					// A response that fails isSuccess leaves the view's count unchanged.
					if (data.isSuccess()) {
						try {
							MyShopCarEntity myShopCarEntity = data.getData();
							if (myShopCarEntity != null) {
								int num = 0;
								// Null or empty lists at either level add nothing, because
								// EmptyUtils guards both loops.
								if (!EmptyUtils.isEmpty(myShopCarEntity.getData())) {
									for (MyShopCarEntity.CarItem carItem : myShopCarEntity.getData()) {
										if (!EmptyUtils.isEmpty(carItem.getData())) {
											for (MyShopCarEntity.CarItem.Item item : carItem.getData()) {
												num = num + 1;
											}
										}
									}
								}
                                getView().cbCarNum(num);
							}else {
                                // A success with no body still reports 0, so the view is told the
                                // count is zero.
                                getView().cbCarNum(0);
                            }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFail() {
				if( getView() != null ) {
				}
			}

		});
	}




}
