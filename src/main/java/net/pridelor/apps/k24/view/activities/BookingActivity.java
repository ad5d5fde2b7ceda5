/*
 * Lets a user pick a booking date and, for category "4", a from/to time, then shows the price for
 * that weekday from the launching intent and posts a reservation. onCreate runs initUI before
 * init, because init uses actionBarTitle and fromToLayout, which initUI looks up. The calendar
 * listener fills day, month, year and price. The book button reads the notes, the rest id and the
 * saved "user" profile, then opens showDiaolgue. In that dialog the contact details can be edited
 * before fireServiceReserve sends everything. All booking state sits in instance fields, so the
 * request carries whatever was last picked or typed.
 */
package net.pridelor.apps.k24.view.activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.EditProfileHandler;
import net.pridelor.apps.k24.config.Ma3allemApp;

public class BookingActivity extends AppCompatActivity {


    /**
     * Holds this activity, for use as the Dialog context and the handler argument. It is assigned
     * at the end of onCreate.
     */
    BookingActivity activity ;
    ImageView backButton ;
    TextView actionBarTitle, dateText , priceText , bookButton , fromText , toText ;
    private static ViewPager mPager;
    private static int currentPage = 0;
    EditText notesEditText ;
    /**
     * These fields gather the request values across separate listeners. If no date was picked,
     * day, month, year and price are still null when fireServiceReserve puts them into the map.
     */
    String userName , userEmail , userMobile  , pin  , restId , userId , dateString , day , month , year ,price , notes ;
    String timeFrom , timeTo ;
    private static String[] XMEN;
    private ArrayList<String> XMENArray = new ArrayList<String>();
    LinearLayout fromToLayout ;



    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // The custom back/title bar is set before initUI runs, so its views can be found there.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_back);
        initUI();
        init();
        // Assigned after initUI and init, which is enough because activity is only read from click
        // handlers, and those fire after onCreate returns.
        activity = this ;
    }


    private void init() {
        // set title
        actionBarTitle.setText("الحجز");



        // The launching intent must carry a "catid" extra, since a null value would throw here.
        // Categories 1–3 hide the from/to row with INVISIBLE, which keeps its space in the layout.
        // Category 4 shows it, and any other value leaves the layout's own visibility.
        if(getIntent().getStringExtra("catid").equals("1")) {
            fromToLayout.setVisibility(View.INVISIBLE);
        } else if(getIntent().getStringExtra("catid").equals("2")) {
            fromToLayout.setVisibility(View.INVISIBLE);
        } else if(getIntent().getStringExtra("catid").equals("3")) {
            fromToLayout.setVisibility(View.INVISIBLE);
        } else if(getIntent().getStringExtra("catid").equals("4")) {
            fromToLayout.setVisibility(View.VISIBLE);
        }


        CalendarView calendarView = findViewById(R.id.date_picker);


        // Each tap on a day recomputes the displayed date, the zero-padded parts sent to the
        // server and the price for that weekday.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int selectedYear, int selectedMonth, int selectedDay) {

                // The old Date constructor counts years from 1900 and months from zero, which
                // matches what CalendarView reports. "EEEE" gives the full weekday name in the
                // default locale, which is why the branches below accept both English and Arabic
                // names.
                String dayName = new SimpleDateFormat("EEEE").format(new Date(selectedYear - 1900, selectedMonth, selectedDay));

                // CalendarView reports the month zero-based, hence selectedMonth+1. Day 5 in month
                // index 2 shows " 5-3-" followed by the year, and dateString is the same without
                // the leading space.
                dateText.setText(" "+selectedDay+"-"+(selectedMonth+1)+"-"+selectedYear);
                dateString = selectedDay+"-"+(selectedMonth+1)+"-"+selectedYear ;

                // Pads the day to two digits, so 5 becomes "05" and 12 stays "12".
                if(selectedDay < 10) {
                    day= "0"+String.valueOf(selectedDay);
                }
                else {
                    day= String.valueOf(selectedDay);
                }

                // The month is padded after the +1, so index 2 gives "03" and index 10 gives "11".
                if(selectedMonth+1 < 10){
                    month= "0"+String.valueOf(selectedMonth+1);
                }
                else {
                    month= String.valueOf(selectedMonth+1);
                }

                year = String.valueOf(selectedYear) ;




                // Each branch shows and stores the price from its own intent extra: prices_sat,
                // prices_sun, prices_mon, prices_tues, prices_wed, prices_thur or prices_fri, with
                // the spellings exactly as written. If the weekday name matches none of them, as
                // in another locale, price and priceText keep their previous values.
                if (dayName.equals("Saturday") || dayName.equals("السبت")) {

                    Toast.makeText(getApplicationContext(), getIntent().getStringExtra("prices_sat")+"جنيه", Toast.LENGTH_SHORT).show();
                    // Only the Saturday text puts a space before the currency word; the other days
                    // append it directly.
                    priceText.setText(getIntent().getStringExtra("prices_sat") + " جنيه");
                    price = getIntent().getStringExtra("prices_sat");


                } else if (dayName.equals("Sunday") || dayName.equals("الأحد") ){

                    Toast.makeText(getApplicationContext(), getIntent().getStringExtra("prices_sun")+"جنيه", Toast.LENGTH_SHORT).show();
                    priceText.setText(getIntent().getStringExtra("prices_sun")+"جنيه");
                    price = getIntent().getStringExtra("prices_sun");


                } else if (dayName.equals("Monday") || dayName.equals("الاثنين") ){

                    priceText.setText(getIntent().getStringExtra("prices_mon")+"جنيه");
                    price = getIntent().getStringExtra("prices_mon");


                } else if (dayName.equals("Tuesday") || dayName.equals("الثلاثاء") ){


                    priceText.setText(getIntent().getStringExtra("prices_tues")+"جنيه");
                    price = getIntent().getStringExtra("prices_tues");


                } else if ( dayName.equals("Wednesday") || dayName.equals("الأربعاء") ){

                    Toast.makeText(getApplicationContext(), "day name Sunday", Toast.LENGTH_SHORT).show();
                    //change price
                    priceText.setText(getIntent().getStringExtra("prices_wed")+"جنيه");
                    price = getIntent().getStringExtra("prices_wed");


                } else if  (dayName.equals("Thursday") || dayName.equals("الخميس") ){

                    priceText.setText(getIntent().getStringExtra("prices_thur")+"جنيه");
                    price = getIntent().getStringExtra("prices_thur");

                } else if (dayName.equals("Friday") || dayName.equals("الجمعة")  ){


                    priceText.setText(getIntent().getStringExtra("prices_fri")+"جنيه");
                    price = getIntent().getStringExtra("prices_fri");


                }


            }
        });

    }




    /**
     * Looks up every view and wires the back, from, to and book listeners. fromToLayout is found
     * last, but still before init reads it.
     */
    public void initUI() {
        backButton = (ImageView) findViewById(R.id.iv_back);

        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        dateText = (TextView) findViewById(R.id.tv_date);

        priceText= (TextView) findViewById(R.id.tv_price);
        bookButton = (TextView) findViewById(R.id.tv_book);
        fromText = (TextView) findViewById(R.id.tv_from);
        toText = (TextView) findViewById(R.id.tv_to);

        notesEditText = (EditText) findViewById(R.id.ed_notes);
        // Gives the notes field the app-wide typeface from Ma3allemApp.getInstance(), the same one
        // the dialog's fields use.
        notesEditText.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The custom bar's back icon behaves like the system back key.
                onBackPressed();
            }
        });

        fromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens at the current time and, because the last argument is true, in
                // 24-hour mode, so selectedHour ranges from 0 to 23.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(BookingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Toast.makeText(Ma3allemApp.context ,"selected hour "+ selectedHour , Toast.LENGTH_SHORT).show();
                        // Hours 13..23 are shown less 12 and zero-padded below 10, so 15 becomes
                        // "03" and 22 becomes "10". Hours 0..12 are shown as picked, so 12 stays
                        // "12", with PM at noon.
                        if(selectedHour >= 13 && selectedHour <= 23 ) {
                            Toast.makeText(Ma3allemApp.context ,"selected hour 2 "+ selectedHour , Toast.LENGTH_SHORT).show();
                            // The condition holds for hours 13–21, which get a leading zero: 13:05
                            // becomes "01:05 PM". Hours 22 and 23 fall to the else branch and give
                            // "10" and "11". Minutes under 10 get ":0", so 7 shows as "07".
                            if(selectedHour-12 >= 0 && (selectedHour-12) <= 9) {
                                if(selectedMinute >= 0  && selectedMinute <= 9) {
                                    fromText.setText("0"+(selectedHour-12) + ":0" + selectedMinute+" PM");
                                } else {
                                    fromText.setText("0"+(selectedHour-12) + ":" + selectedMinute+ " PM");
                                }

                            } else {
                                if (selectedMinute >= 0 && selectedMinute <= 9) {
                                    fromText.setText((selectedHour - 12) + ":0" + selectedMinute + " PM");

                                } else {
                                    fromText.setText((selectedHour - 12) + ":" + selectedMinute + " PM");

                                }

                            }

                        }
                        else {
                            // Hours 0–9 are padded, so midnight shows "00:..." with AM. The else
                            // branch covers 10, 11 and 12, and only 12 gets PM.
                            if(selectedHour >= 0 && selectedHour <= 9) {
                                if(selectedMinute >= 0  && selectedMinute <= 9) {
                                    fromText.setText("0"+selectedHour + ":0" + selectedMinute+" AM");
                                } else {
                                    fromText.setText("0"+selectedHour + ":" + selectedMinute+ " AM");
                                }

                            } else {
                                if(selectedMinute >= 0 && selectedMinute <= 9) {
                                    fromText.setText(selectedHour+":0"+selectedMinute + (selectedHour == 12 ? " PM" : " AM"));
                                } else {
                                    fromText.setText(selectedHour+":"+selectedMinute + (selectedHour == 12 ? " PM" : " AM"));
                                }
                            }

                        }



                    }
                }, hour, minute, true);//Yes 24 hour time
                // The text in fromText becomes time_from when fireServiceReserve runs for category
                // "4".
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });






        // The end time uses the same formatting as the start time but writes to toText, which is
        // sent as time_to.
        toText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(BookingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Toast.makeText(Ma3allemApp.context ,"selected hour "+ selectedHour , Toast.LENGTH_SHORT).show();
                        if(selectedHour >= 13 && selectedHour <= 23 ) {
                            Toast.makeText(Ma3allemApp.context ,"selected hour 2 "+ selectedHour , Toast.LENGTH_SHORT).show();
                            if(selectedHour-12 >= 0 && (selectedHour-12) <= 9) {

                                if(selectedMinute >= 0  && selectedMinute <= 9) {
                                    toText.setText("0"+(selectedHour-12) + ":0" + selectedMinute+" PM");
                                } else {
                                    toText.setText("0"+(selectedHour-12) + ":" + selectedMinute+" PM");
                                }

                            } else {
                                if(selectedMinute >= 0 && selectedMinute <= 9) {
                                    toText.setText((selectedHour-12)+":0"+selectedMinute + " PM");
                                } else {
                                    toText.setText((selectedHour-12)+":"+selectedMinute + " PM");
                                }
                            }

                        }
                        else {
                            if(selectedHour >= 0 && selectedHour <= 9) {
                                if(selectedMinute >= 0  && selectedMinute <= 9) {
                                    toText.setText("0"+selectedHour + ":0" + selectedMinute+" AM");
                                } else {
                                    toText.setText("0"+selectedHour + ":" + selectedMinute+" AM");
                                }

                            } else {
                                if(selectedMinute >= 0 && selectedMinute <= 9) {
                                    toText.setText(selectedHour+":0"+selectedMinute + (selectedHour == 12 ? " PM" : " AM"));
                                } else {
                                    toText.setText(selectedHour+":"+selectedMinute + (selectedHour == 12 ? " PM" : " AM"));
                                }
                            }

                        }

                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }
        });


        // Reads the values fresh on every tap, so a later tap picks up edited notes or a changed
        // login. Missing profile entries become "", not null.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                notes = notesEditText.getText().toString() ;

                // The "id" extra of the launching intent is sent as restid.
                restId = getIntent().getStringExtra("id");

                SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                userName = sharedPreferences.getString("name","");
                userId = sharedPreferences.getString("id" ,"");
                userEmail = sharedPreferences.getString("email" , "");
                userMobile = sharedPreferences.getString("mobile","");


                // The dialog is prefilled from the userName, userEmail and userMobile fields just
                // read.
                showDiaolgue();



            }

        });

        fromToLayout = (LinearLayout) findViewById(R.id.lin_from_to);

    }



    /**
     * Builds the confirmation dialog. On confirm, the three edited fields replace the stored
     * contact values and pin is set to "", so fireServiceReserve sends what the user typed rather
     * than the saved profile.
     */
    public void showDiaolgue() {
        final Dialog dialog = new Dialog(activity);

        SharedPreferences sharedPreferencesLang = getSharedPreferences("lang", MODE_PRIVATE);
        String lang = sharedPreferencesLang.getString("lang", "");

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_reserve);
        dialog.setTitle("");
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.iv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // These locals are effectively final, so the confirm listener below can capture them.
        EditText nameEdit = (EditText) dialog.findViewById(R.id.ed_name);
        nameEdit.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());

        EditText mobileEditText = (EditText) dialog.findViewById(R.id.ed_mobile);
        mobileEditText.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());

        EditText emailEdit = (EditText) dialog.findViewById(R.id.ed_email);
        emailEdit.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());


        emailEdit.setText(userEmail);
        nameEdit.setText(userName);
        mobileEditText.setText(userMobile);

        Button confrimReserve = (Button) dialog.findViewById(R.id.bt_confirm);
        confrimReserve.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());


        confrimReserve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                userName = nameEdit.getText().toString();
                userMobile = mobileEditText.getText().toString();
                userEmail = emailEdit.getText().toString();
                pin = "";
                try {
                    // A failure from the request call is only printed, and the dialog is dismissed
                    // either way.
                    fireServiceReserve();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });


        dialog.show();
        // Sizes the dialog to the full screen width and two-thirds of the height. Integer division
        // comes first, so a 1920 px height gives 640 * 2 = 1280 px, and 1000 px gives 333 * 2 =
        // 666 px.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        dialog.getWindow().setLayout(width, height/3*2);

    }




    /**
     * Gathers the stored fields into form parameters and hands them to EditProfileHandler. It
     * relies on showDiaolgue and the book button having filled the contact, notes and rest fields
     * first.
     */
    private void fireServiceReserve() throws ExecutionException, InterruptedException {


        HashMap<String , String> params = new HashMap<>();
        params.put("name", userName);
        params.put("mobile", userMobile);
        params.put("email", userEmail);
        params.put("pin", pin);
        params.put("notes" , notes);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        params.put("price" , price);
        params.put("userid" , userId);
        params.put("restid" , restId);
        // deviceName is always the literal "Android".
        params.put("deviceName", "Android");


        // time_from and time_to are sent only for category "4", the only category whose from/to
        // row is visible. They are the times picked into tv_from and tv_to.
        if(checkFromTO()) {


            // The picked times are read as displayed, for example "03:30 PM". If nothing was
            // picked, this is the layout's initial text.
            timeFrom = fromText.getText().toString();
            timeTo = toText.getText().toString();

            params.put("time_from" , timeFrom);
            params.put("time_to" , timeTo);

        }

        EditProfileHandler reserveHandler = new EditProfileHandler();
        // Passes the URL, the params map and this activity to EditProfileHandler.StartRequestPost.
        reserveHandler.StartRequestPost("http://www.reservations.example/API-APP/saveReservation.php", params, activity);

    }


    /**
     * Reports whether a non-empty user "id" is saved. The "" default makes a missing entry and an
     * empty one count the same.
     */
    public boolean checkLogin() {

        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String id = sharedPreferences.getString("id", "");

        if(id.equals("") || id.equals(null)) {

            return false ;
        }
        else {

            return true ;
        }
    }

    /**
     * Uses the same "catid" rule as init, so time_from and time_to are sent exactly when the
     * from/to row is shown. A missing "catid" throws here too.
     */
    public boolean checkFromTO() {

        return getIntent().getStringExtra("catid").equals("4");

    }



}
