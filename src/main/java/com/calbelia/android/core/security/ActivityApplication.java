/*
 * Keeps one shared list of open activities so the app can finish them together: all but
 * MainActivity, all of them, or all of them followed by ending the process. getInstance creates
 * the single instance on first use. addActivity and removeActivity maintain the list, and each
 * clean method walks it, calling finish on the entries.
 */
package com.calbelia.android.core.security;

import android.app.Activity;
import android.app.Application;

import com.calbelia.android.MainActivity;

import java.util.LinkedList;
import java.util.List;

public class ActivityApplication extends Application{

	private static ActivityApplication instance;
    private List<Activity> activityList=new LinkedList<Activity>();

    // 用于Activity和service持有的Application实例
    private ActivityApplication(){
    	
    }
    
    /**
     * 得到一个ActivityApplication的实例
     * @return ActivityApplication
     */
    public static ActivityApplication getInstance(){
        // Created lazily on the first call; every later call returns that same object and its
        // list.
        if(null==instance){
            instance =new ActivityApplication();

        }
        return instance;

    }

    /**
     * add Activity
     * 添加Activity到容器中
     * @param activity
     */
    public void addActivity(Activity activity){
    	// contains compares with equals, so adding the same activity twice still leaves one entry.
    	if(!activityList.contains(activity))
    		activityList.add(activity);  
    }

    /**
     * 从容器中移除已销毁的Activity
     * @param activity
     */
    public void removeActivity(Activity activity){
    	activityList.remove(activity);
    }


    /**
     * 遍历所有Activity并finish，保留主页
     */
    public void cleanExceptMain(){
        // Destroyed Activities leave the list (BaseActivity.onDestroy), so only live ones are
        // visited.
        for(Activity activity:activityList){
            // This is an exact class match, so a subclass of MainActivity is not equal here and
            // gets finished.
            if(!activity.getClass().equals(MainActivity.class)){
            	System.out.println("******************** cleanExceptMain "+activity.toString()+" ***************");
            	activity.finish();
            }
        }
    }
    
    public void cleanAll(){
        for(Activity activity:activityList){
            System.out.println("******************** cleaning "+activity.toString()+" ***************");
            activity.finish();
        }
    }
  
    /**
     * 遍历所有Activity并finish,退出应用
     */
    public void exit(){
    	// cleanAll does not empty the list. System.exit(0) then ends the process, so nothing after
    	// it runs.
    	cleanAll();
    	System.out.println("******************** exit ***************");
    	System.exit(0);
    }
	
}
