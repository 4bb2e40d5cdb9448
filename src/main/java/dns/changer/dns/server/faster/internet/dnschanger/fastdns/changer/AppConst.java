/*
 * Application subclass holding two static references: the Dagger component built once in onCreate
 * from an ApplicationModule wrapping this application, and the MainActivity most recently
 * registered by that activity's onCreate. The platform runs Application.onCreate before any
 * activity or service is created, so DNSService and the activity can call getApplicationComponent
 * and get a built component.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import android.app.Application;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.MainActivity;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.component.ApplicationComponent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.component.DaggerApplicationComponent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule;

/**
 * Application class: builds the application-wide graph and keeps the running MainActivity.
 */
public class AppConst extends Application {

    private static ApplicationComponent applicationComponent;
    private static MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getApplicationComponent returns null.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this)).build();
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }
}
