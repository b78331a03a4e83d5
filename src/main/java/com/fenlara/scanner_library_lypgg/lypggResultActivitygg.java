/*
 * Shows one decoded text passed in the "RESULT_SCANNER" extra and stores it with a timestamp in
 * ScanResultStore as soon as the page is created. Buttons open or search the text in a browser,
 * send it through an email chooser, or copy it. It also writes lypggMainActgg's static flags:
 * returnedFromResult is cleared on creation, pendingImageResult is set when the scan came from the
 * camera, and returnedFromResult is set on the back key, which drives the main screen's onRestart.
 * MobclickAgent is notified on every resume and pause.
 */
package com.fenlara.scanner_library_lypgg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlara.scanner_library_lypgg.dao.ScanResultStore;
import com.fenlara.scanner_library_lypgg.bean.ScanResult;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class lypggResultActivitygg extends lypggBaseAct implements View.OnClickListener {

    // TextView for scan result
    private TextView resultText;

    // Button for search
    private Button btnSearch;

    // Button for send email
    private Button btnEmail;

    // Button for copy
    private Button btnCopy;

    // current result content
    private String resultContent;

    // database
    ScanResultStore historyStore;

    private void copyToClipboard() {
        // Copies the text shown in the view rather than resultContent; they match because
        // showResult fills one from the other.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Source Text", resultText.getText().toString()));
        Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.copy_to_s), Toast.LENGTH_LONG).show();
    }

    /**
     * return current time
     *
     * @return the formatted current time
     */
    public static String currentTime() {
        Date date = new Date();
        // A new formatter is built on every call, using the device's default locale and time zone;
        // the pattern leaves a trailing space in every stored time.
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss ");
        return sdf.format(date);

    }

    private void showResult() {
        // show result
        resultText.setText(resultContent);

    }

    private void initViews() {
        // init textView
        resultText = findViewById(R.id.result);
        // init button
        btnSearch = findViewById(R.id.btn_search);
        btnEmail = findViewById(R.id.btn_email);
        btnCopy = findViewById(R.id.btn_copy);
        // onclick listener
        btnSearch.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnCopy.setOnClickListener(this);

        //return
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // database
        historyStore = new ScanResultStore(this);
    }

    private void saveHistory() {
        ScanResult resultHistory = new ScanResult();
        // Trimmed text is stored; a null or blank extra shows as empty and nothing is inserted.
        String content = resultText.getText().toString().trim();
        // judge the content whether is empty
        if (content.isEmpty()) {
            System.out.println("save content faile----" + "content is empty" + "----");
            return;
        }
        resultHistory.setTime(currentTime());

        resultHistory.setContent(content);
        // Runs from onCreate, so each creation of this page inserts one row.
        historyStore.insert(resultHistory);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_search:
                Uri uri;
                // Text starting with http, including https, is opened directly. Anything else
                // becomes a search query, URL-encoded so spaces and symbols survive.
                if (!TextUtils.isEmpty(resultContent) && resultContent.startsWith("http")) {
                    // jump to browser for the search result of url address
                    uri = Uri.parse(resultContent);
                } else {
                    // jump to browser to search for desired result
                    uri = Uri.parse("https://www.google.com/search?num=20&q=" + Uri.encode(resultContent));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;

            case R.id.btn_email:
                if (!TextUtils.isEmpty(resultContent)) {
                    //Email
                    String[] address = {resultContent};
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("message/rfc822");
                    intent2.putExtra(Intent.EXTRA_EMAIL, address);
                    intent2.putExtra(Intent.EXTRA_CC, address);
                    intent2.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent2.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent2, "choose"));
                }
                break;

            case R.id.btn_copy:

                copyToClipboard();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initViews must run before showResult and saveHistory, which read resultText and
        // historyStore.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_history);

        // content of scanning qrcode
        resultContent = getIntent().getStringExtra("RESULT_SCANNER");

        // not yet returned by the back key
        lypggMainActgg.returnedFromResult = false;

        // Only camera results set pendingImageResult; gallery and history results leave
        // fromCapture false.
        if (lypggMainActgg.fromCapture) {
            // from capture activity
            lypggMainActgg.pendingImageResult = true;
        }
        // init all views
        initViews();

        // show result
        showResult();

        // add content to database
        saveHistory();

    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in initViews.
        super.onDestroy();
        // close database
        historyStore.closeDatabase();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key sets this flag; btn_back's finish() does not, so the two
        // exits lead to different branches in lypggMainActgg.onRestart.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // return to main page when back key down
            Log.d("----result----", "---key back----");
            lypggMainActgg.returnedFromResult = true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);


    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);


    }
}
