/*
 * Fetches the weather for a fixed city from a SOAP web service with ksoap2 and shows a one-line
 * summary in a TextView and a Toast. showWeather runs once on create and again on each refresh
 * tap. A worker thread makes the call, stores the result in the detail field and posts 1, or posts
 * -1 on any exception. A Handler on the UI thread then parses detail; any other code or a parse
 * exception leaves the failure text.
 */
package com.calbelia.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WeatherActivity extends Activity {
	
	private Button but_refresh;
	
	private TextView text;
	
	/**
	 * Written by the worker thread and read by the handler once message 1 arrives; the result
	 * travels through this field, not the message.
	 */
	private SoapObject detail;
	
	private String weatherToday;
	
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	private static String URL = "http://www.webxml.com.cn/webservices/weatherwebservice.asmx";
	private static final String METHOD_NAME = "getWeatherbyCityName";
	private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather);
		
		but_refresh = (Button)findViewById(R.id.but_weather_refresh);
		text = (TextView)findViewById(R.id.str_weather);
		
		but_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showWeather();		
			}
		});
		
		showWeather();
	}
	
	private void showWeather(){
	   
		final String cityName = "广州";
		text.setText("数据加载中...");
		// The reply is read off the UI thread; the handler shows it, or a failure notice.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					// An exception thrown while parsing also falls through to the failure text,
					// the same as a -1 message.
					if (msg.what == 1) {
						parseWeather(detail);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				text.setText("数据加载失败");
			}
		};
		new Thread() {
			public void run() {
				try {
			
			    	SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		    
				    rpc.addProperty("theCityName",cityName);
		    
				    HttpTransportSE ht = new HttpTransportSE(URL);
				    // With debug on, HttpTransportSE keeps the request and response dumps.
				    ht.debug = true;
		    
				    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				    envelope.bodyOut = rpc;
				    // dotNet makes ksoap2 encode parameters the way ASP.NET services expect, with
				    // namespace-qualified names.
				    envelope.dotNet = true;
				    envelope.setOutputSoapObject(rpc);    
		      
				    ht.call(SOAP_ACTION, envelope);    
		    
				    SoapObject object = (SoapObject)envelope.bodyIn;
		    
				    // The reply wraps its data in a property named after the method plus "Result".
				    detail = (SoapObject)object.getProperty("getWeatherbyCityNameResult");
		    
				    handler.sendEmptyMessage(1);
		    
			    } catch (Exception e) {
			    	e.printStackTrace();
			    	handler.sendEmptyMessage(-1);
			    }	
			}
		}.start();

	}
	
	private void parseWeather(SoapObject detail) throws UnsupportedEncodingException {
		
		// Fields are read by position, matching the labels added below: index 6 is split on spaces
		// into date and conditions, 5 is the temperature, 7 the wind. A value "X Y" at index 6
		// yields "今天：X 天气：Y". A value without a space throws ArrayIndexOutOfBoundsException, which
		// the handler turns into the failure text.
		String date = detail.getProperty(6).toString();
		
		weatherToday = "今天：" + date.split(" ")[0];
		weatherToday += " 天气：" + date.split(" ")[1];
		weatherToday += " 气温：" + detail.getProperty(5).toString();
		weatherToday += " 风力：" + detail.getProperty(7).toString() + " ";
		
		text.setText(weatherToday);
		
		Toast.makeText(this, weatherToday, Toast.LENGTH_LONG).show();
	}

}
