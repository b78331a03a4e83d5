/*
 * Makes a QR code image from typed text and shows it. Two buttons read the input: one draws a 400
 * by 400 code with the launcher icon passed as its logo, and the other draws it without one. Empty
 * input shows a toast instead, and the field is cleared after each code is made. The hardware back
 * key is swallowed, so the top back button is the only way to leave, and analytics pauses and
 * resumes along with the screen.
 */
package com.fenlara.scanner_library_lypgg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class lypggThreeActivitygg extends AppCompatActivity {
	public EditText inputText=null;
	public Button generateLogoButton=null;
	public Button generatePlainButton=null;
	public ImageView qrImageView =null;
	/**
	 * Holds the last generated image and is replaced on each button press.
	 */
	public Bitmap qrBitmap=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lypgg_three_activity);
		initViews();
	}
	private void initViews() {
		inputText=findViewById(R.id.inputText);
		generateLogoButton=findViewById(R.id.generateLogoButton);
		generatePlainButton=findViewById(R.id.generatePlainButton);
		qrImageView =findViewById(R.id.qrImageView);
		//顶部左侧back处理
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		generateLogoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text=inputText.getText().toString();
				// TextUtils.isEmpty is true only for null or "", so input made of spaces passes
				// and is encoded.
				if(TextUtils.isEmpty(text)){
					Toast.makeText(lypggThreeActivitygg.this,
							"您的输入为空!", Toast.LENGTH_SHORT).show();
				}else {
					// The field is cleared before encoding, but text still holds the value read
					// above.
					inputText.setText("");
					qrBitmap = CodeUtils.createImage(text,400,400,
							BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
					qrImageView.setImageBitmap(qrBitmap);
				}
			}
		});
		
		generatePlainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text=inputText.getText().toString();
				if(TextUtils.isEmpty(text)){
					Toast.makeText(lypggThreeActivitygg.this,
							"您的输入为空!", Toast.LENGTH_SHORT).show();
				}else {
					inputText.setText("");
					qrBitmap = CodeUtils.createImage(text,400,400,null);
					qrImageView.setImageBitmap(qrBitmap);
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽返回键
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Returning true marks the event as handled, so the activity does not close on back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*--------以下为友盟所需方法--------*/
	@Override
	protected void onPause() {
		super.onPause();
		//友盟
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
