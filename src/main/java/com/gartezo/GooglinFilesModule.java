package com.gartezo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

// Dateien oeffnen: zeigt eine lokale Datei ueber den FileProvider von
// react-native-share in einer passenden App an.
public class GooglinFilesModule extends ReactContextBaseJavaModule {

  GooglinFilesModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "GooglinFiles";
  }

  @ReactMethod
  public void openFile(String pfad, String mimeTyp, Promise promise) {
    try {
      if (pfad == null || pfad.isEmpty()) {
        promise.reject("kein_pfad", "Kein Pfad angegeben");
        return;
      }

      // React Native uebergibt Pfade meist mit file://-Praefix
      File datei = new File(pfad.startsWith("file://") ? pfad.substring(7) : pfad);
      if (!datei.exists()) {
        promise.reject("nicht_da", "Datei liegt nicht (mehr) auf dem Geraet");
        return;
      }

      // Fehlt der MIME-Typ oder ist er nur "application/octet-stream", wird er
      // aus der Dateiendung bestimmt.
      String typ = mimeTyp;
      if (typ == null || typ.isEmpty() || "application/octet-stream".equals(typ)) {
        typ = typAusEndung(datei.getName());
      }

      // The authority has to match the provider registered by react-native-share. A file outside
      // its configured paths makes getUriForFile throw, which ends in "fehler".
      Uri uri = FileProvider.getUriForFile(
        getReactApplicationContext(),
        getReactApplicationContext().getPackageName() + ".rnshare.fileprovider",
        datei);

      Intent vorgang = new Intent(Intent.ACTION_VIEW);
      vorgang.setDataAndType(uri, typ);
      vorgang.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // NEW_TASK is required because both intents are started from the application context, not an
      // Activity.
      vorgang.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      Intent auswahl = Intent.createChooser(vorgang, "\u00d6ffnen mit");
      auswahl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // Ohne passende App gleich mit Fehler antworten, statt eine leere Auswahl zu zeigen
      if (vorgang.resolveActivity(getReactApplicationContext().getPackageManager()) == null) {
        promise.reject("keine_app", "Fuer diesen Dateityp ist kein Programm installiert");
        return;
      }
      getReactApplicationContext().startActivity(auswahl);
      promise.resolve(true);
    } catch (Exception e) {
      // String.valueOf turns a null exception message into "null" instead of passing null.
      promise.reject("fehler", String.valueOf(e.getMessage()), e);
    }
  }

  // MIME-Typ nach der Endung, "*/*" wenn keine Endung oder unbekannt
  private String typAusEndung(String name) {
    int punkt = name.lastIndexOf('.');
    if (punkt < 0 || punkt == name.length() - 1) return "*/*";
    String endung = name.substring(punkt + 1).toLowerCase();
    String aus = MimeTypeMap.getSingleton().getMimeTypeFromExtension(endung);
    return aus != null ? aus : "*/*";
  }
}
