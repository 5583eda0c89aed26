package com.tr.core;

import com.tr.Backend;
import com.tr.network.NetWorkUtils;
import com.tr.ui.richeditor.RichEditorActivity;
import com.tr.model.upgrade.api.BaseUrlFactory;
import com.utils.http.EAPIConsts;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one server setting (jt.server) is what every server address of the app is built on. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void everyServerAddressPointsAtTheConfiguredServer() throws Exception {
        Backend.start();
        String root = "http://" + System.getProperty("jt.server");
        List<String> addresses = new ArrayList<String>();
        for (Class<?> type : new Class<?>[]{EAPIConsts.class, BaseUrlFactory.class}) {
            for (Method m : type.getDeclaredMethods()) {
                if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())
                        && m.getReturnType() == String.class && m.getParameterTypes().length == 0) {
                    // Each entry is the name, a space and then the value, so split(" ")[1] further
                    // down picks out the value; a value that itself held a space would be cut off
                    // there.
                    addresses.add(type.getSimpleName() + "." + m.getName() + " " + m.invoke(null));
                }
            }
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    addresses.add(type.getSimpleName() + "." + f.getName() + " " + f.get(null));
                }
            }
        }
        addresses.add("NetWorkUtils.BASE_DOWN_LOAD_PIC_URL " + NetWorkUtils.BASE_DOWN_LOAD_PIC_URL);
        addresses.add("NetWorkUtils.BASE_UPLOAD_URL " + NetWorkUtils.BASE_UPLOAD_URL);
        addresses.add("RichEditorActivity.FILE_TYPE_ICON_HOST " + RichEditorActivity.FILE_TYPE_ICON_HOST);
        // Requiring more than 20 entries keeps the check from passing when the reflective scan
        // finds next to nothing.
        assertTrue(addresses.size() > 20);
        for (String address : addresses) {
            assertTrue(address, address.split(" ")[1].startsWith(root));
        }
        // Retrofit refuses a base address without the closing slash
        assertTrue(BaseUrlFactory.getWwwUrlCross().endsWith("/cross/"));
        // The TMS address is exactly the root with one closing slash.
        assertEquals(root + "/", EAPIConsts.getTMSUrl());
    }
}
