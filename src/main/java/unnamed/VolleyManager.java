/*
 * Holds one Volley RequestQueue for the process. getInstance creates the singleton under a class
 * lock, and the constructor builds the queue from the first caller's context; later context
 * arguments are ignored.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
   
   public static VolleyManager instance;
   /**
    * Static and written only when the singleton is constructed.
    */
   public static Context appContext;
   public RequestQueue requestQueue;
   
   public VolleyManager(final Context context) {
      appContext = context;
      this.requestQueue = getRequestQueue();
   }
   
   public static VolleyManager getInstance(final Context context) {
      VolleyManager volleyManager;
      synchronized (VolleyManager.class) {
         if (VolleyManager.instance == null) {
            VolleyManager.instance = new VolleyManager(context);
         }
         volleyManager = VolleyManager.instance;
      }
      return volleyManager;
   }
   
   public RequestQueue getRequestQueue() {
      if (this.requestQueue == null) {
         // The application context is used so the queue is not tied to an Activity.
         this.requestQueue = Volley.newRequestQueue(VolleyManager.appContext.getApplicationContext());
      }
      return this.requestQueue;
   }
}
