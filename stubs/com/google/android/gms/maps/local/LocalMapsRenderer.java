package com.google.android.gms.maps.local;

// Stand-in for the Google Maps renderer that Google Play services loads at run time (the maps
// "dynamite" module, com.google.android.gms.maps.internal.CreatorImpl). No registry serves it, and
// without it the real SupportMapFragment never hands out a GoogleMap under Robolectric.
//
// install() puts this in-memory renderer where the real client library (play-services-maps 19.0.0)
// caches the loaded module, so the real SupportMapFragment, GoogleMap, Marker, Circle, Polyline,
// Projection, UiSettings, CameraUpdateFactory and BitmapDescriptorFactory run unchanged against it.
// It draws nothing: it keeps the camera, map settings, listeners and the markers, circles and
// polylines the app adds, projects a flat Web Mercator view of the map view's size, and
// lets a host (test or launcher) click a marker through the listener the app set.

import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class LocalMapsRenderer {

    private static final List<LocalMap> MAPS = new ArrayList<>();
    private static int nextId;

    private LocalMapsRenderer() {
    }

    /** Makes the real maps client library use this renderer. Safe to call more than once. */
    public static synchronized void install() {
        try {
            Class<?> creatorType = Class.forName("com.google.android.gms.maps.internal.zzf");
            Object creator = proxy(creatorType, (name, args) -> {
                switch (name) {
                    case "zzd": return 1;
                    case "zze": return cameraUpdateFactory();
                    case "zzf": return fragmentDelegate();
                    case "zzj": return bitmapDescriptorFactory();
                    default: return null;
                }
            });
            Field cache = Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc");
            cache.setAccessible(true);
            cache.set(null, creator);
            invokeStatic(CameraUpdateFactory.class, "zza", cameraUpdateFactory());
            invokeStatic(BitmapDescriptorFactory.class, "zza", bitmapDescriptorFactory());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("play-services-maps layout not as expected", e);
        }
    }

    /** Every map handed out since the process started, oldest first. */
    public static synchronized List<LocalMap> maps() {
        return new ArrayList<>(MAPS);
    }

    // ---------------------------------------------------------------------------------------------

    /** The state behind one GoogleMap. */
    public static final class LocalMap {
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        private final Map<String, Object> settings = new HashMap<>();
        private final Map<String, Object> uiSettings = new HashMap<>();
        private final Map<String, Object> listeners = new HashMap<>();
        private final List<Shape> shapes = new ArrayList<>();
        private android.view.View view;
        final Object delegate;

        LocalMap() {
            try {
                delegate = proxy(Class.forName("com.google.android.gms.maps.internal.IGoogleMapDelegate"), this::onCall);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        public List<Marker> markers() {
            List<Marker> out = new ArrayList<>();
            for (Shape s : live("marker")) out.add(new Marker((com.google.android.gms.internal.maps.zzah) s.proxy));
            return out;
        }

        public List<Circle> circles() {
            List<Circle> out = new ArrayList<>();
            for (Shape s : live("circle")) out.add(new Circle((com.google.android.gms.internal.maps.zzl) s.proxy));
            return out;
        }

        public List<Polyline> polylines() {
            List<Polyline> out = new ArrayList<>();
            for (Shape s : live("polyline")) out.add(new Polyline((com.google.android.gms.internal.maps.zzap) s.proxy));
            return out;
        }

        /** Clicks a marker as the user would; returns what the app's listener returned. */
        public boolean clickMarker(Marker marker) {
            Object r = fire("setOnMarkerClickListener", delegateOf(marker));
            return r instanceof Boolean && (Boolean) r;
        }

        private List<Shape> live(String kind) {
            List<Shape> out = new ArrayList<>();
            for (Shape s : shapes) if (s.kind.equals(kind) && !s.removed) out.add(s);
            return out;
        }

        private Object fire(String setter, Object... args) {
            Object listener = listeners.get(setter);
            if (listener == null) return null;
            for (Method m : listener.getClass().getMethods()) {
                if (m.getName().equals("zzb") && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(listener, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
            return null;
        }

        private void moveTo(CameraPosition position) {
            // Reason 3: a move the app made (REASON_DEVELOPER_ANIMATION).
            fire("setOnCameraMoveStartedListener", 3);
            camera = position;
            fire("setOnCameraMoveListener");
            fire("setOnCameraIdleListener");
        }

        @SuppressWarnings("unchecked")
        private void applyUpdate(Object wrapper) {
            Object op = ObjectWrapper.unwrap((IObjectWrapper) wrapper);
            moveTo(((UnaryOperator<CameraPosition>) op).apply(camera));
        }

        private Object onCall(String name, Object[] args) {
            switch (name) {
                case "getCameraPosition": return camera;
                case "moveCamera": applyUpdate(args[0]); return null;
                case "animateCamera": applyUpdate(args[0]); return null;
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    applyUpdate(args[0]);
                    Object callback = args[args.length - 1];
                    if (callback != null) callZzb(callback);
                    return null;
                case "getProjection": return projection(this);
                case "getUiSettings": return uiSettingsDelegate(uiSettings);
                case "getMapType": return settings.getOrDefault("mapType", 1);
                case "setMapType": settings.put("mapType", args[0]); return null;
                case "getMaxZoomLevel": return 21f;
                case "getMinZoomLevel": return 2f;
                case "useViewLifecycleWhenInFragment": return false;
                case "clear": for (Shape s : shapes) s.removed = true; return null;
                case "addMarker": return addShape("marker", markerProps((MarkerOptions) args[0]));
                case "addCircle": return addShape("circle", circleProps((CircleOptions) args[0]));
                case "addPolyline": return addShape("polyline", polylineProps((PolylineOptions) args[0]));
                default:
                    if (name.startsWith("setOn")) {
                        listeners.put(name, args[0]);
                        return null;
                    }
                    if (name.startsWith("set") && args != null && args.length == 1) {
                        settings.put(property(name, 3), args[0]);
                        return null;
                    }
                    if (name.startsWith("is")) {
                        Object v = settings.get(property(name, 2));
                        return v instanceof Boolean ? v : Boolean.FALSE;
                    }
                    return null;
            }
        }

        private Object addShape(String kind, Map<String, Object> props) {
            Shape shape = new Shape(kind, props, this);
            shapes.add(shape);
            return shape.proxy;
        }
    }

    /** A marker, circle or polyline: a bag of properties behind the obfuscated delegate calls. */
    private static final class Shape {
        final String kind;
        final Map<String, Object> props;
        Object proxy;
        boolean removed;

        Shape(String kind, Map<String, Object> props, LocalMap map) {
            this.kind = kind;
            this.props = props;
            synchronized (LocalMapsRenderer.class) {
                props.put("id", kind.charAt(0) + String.valueOf(nextId++));
            }
            String[] table;
            String type;
            switch (kind) {
                case "marker": table = MARKER; type = "com.google.android.gms.internal.maps.zzah"; break;
                case "circle": table = CIRCLE; type = "com.google.android.gms.internal.maps.zzl"; break;
                default: table = POLYLINE; type = "com.google.android.gms.internal.maps.zzap"; break;
            }
            Map<String, String[]> calls = new HashMap<>();
            for (String row : table) {
                String[] parts = row.split(":");
                calls.put(parts[0], parts);
            }
            try {
                proxy = proxy(Class.forName(type), (name, args) -> {
                    String[] call = calls.get(name);
                    if (call == null) return null;
                    switch (call[1]) {
                        case "get": return props.get(call[2]);
                        case "set": props.put(call[2], args.length == 1 ? args[0] : args); return null;
                        case "remove": removed = true; return null;
                        case "equals": return args[0] == Shape.this.proxy;
                        case "hash": return System.identityHashCode(this);
                        default: return null;
                    }
                });
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // name:get|set|remove|equals|hash:property, taken from the calls the public model classes make.
    private static final String[] MARKER = {
        "zzd:get:alpha", "zze:get:rotation", "zzf:get:zIndex", "zzg:hash", "zzi:get:tag",
        "zzj:get:position", "zzk:get:id", "zzl:get:snippet", "zzm:get:title", "zzF:get:draggable",
        "zzG:get:flat", "zzH:get:infoWindowShown", "zzI:get:visible", "zzo:remove", "zzE:equals",
        "zzp:set:alpha", "zzq:set:anchor", "zzr:set:draggable", "zzs:set:flat", "zzt:set:icon",
        "zzv:set:infoWindowAnchor", "zzw:set:position", "zzx:set:rotation", "zzy:set:snippet",
        "zzz:set:tag", "zzA:set:title", "zzB:set:visible", "zzC:set:zIndex"};
    private static final String[] CIRCLE = {
        "zzd:get:radius", "zze:get:strokeWidth", "zzf:get:zIndex", "zzg:get:fillColor",
        "zzh:get:strokeColor", "zzi:hash", "zzj:get:tag", "zzk:get:center", "zzl:get:id",
        "zzm:get:strokePattern", "zzz:get:clickable", "zzA:get:visible", "zzn:remove", "zzy:equals",
        "zzo:set:center", "zzp:set:clickable", "zzq:set:fillColor", "zzr:set:radius",
        "zzs:set:strokeColor", "zzt:set:strokePattern", "zzu:set:strokeWidth", "zzv:set:tag",
        "zzw:set:visible", "zzx:set:zIndex"};
    private static final String[] POLYLINE = {
        "zzd:get:width", "zze:get:zIndex", "zzf:get:color", "zzg:get:jointType", "zzh:hash",
        "zzi:get:tag", "zzj:get:endCap", "zzk:get:startCap", "zzl:get:id", "zzm:get:pattern",
        "zzn:get:points", "zzo:get:spans", "zzE:get:clickable", "zzF:get:geodesic", "zzG:get:visible",
        "zzp:remove", "zzD:equals", "zzq:set:clickable", "zzr:set:color", "zzs:set:endCap",
        "zzt:set:geodesic", "zzu:set:jointType", "zzv:set:pattern", "zzw:set:points", "zzx:set:spans",
        "zzy:set:startCap", "zzz:set:tag", "zzA:set:visible", "zzB:set:width", "zzC:set:zIndex"};

    private static Map<String, Object> markerProps(MarkerOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("position", o.getPosition());
        p.put("title", o.getTitle());
        p.put("snippet", o.getSnippet());
        BitmapDescriptor icon = o.getIcon();
        p.put("icon", icon == null ? null : icon.zza());
        p.put("alpha", o.getAlpha());
        p.put("rotation", o.getRotation());
        p.put("zIndex", o.getZIndex());
        p.put("draggable", o.isDraggable());
        p.put("flat", o.isFlat());
        p.put("visible", o.isVisible());
        p.put("infoWindowShown", false);
        return p;
    }

    private static Map<String, Object> circleProps(CircleOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("center", o.getCenter());
        p.put("radius", o.getRadius());
        p.put("strokeWidth", o.getStrokeWidth());
        p.put("strokeColor", o.getStrokeColor());
        p.put("fillColor", o.getFillColor());
        p.put("zIndex", o.getZIndex());
        p.put("visible", o.isVisible());
        p.put("clickable", o.isClickable());
        p.put("strokePattern", o.getStrokePattern());
        return p;
    }

    private static Map<String, Object> polylineProps(PolylineOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("points", new ArrayList<>(o.getPoints()));
        p.put("width", o.getWidth());
        p.put("color", o.getColor());
        p.put("zIndex", o.getZIndex());
        p.put("visible", o.isVisible());
        p.put("clickable", o.isClickable());
        p.put("geodesic", o.isGeodesic());
        p.put("jointType", o.getJointType());
        p.put("pattern", o.getPattern());
        p.put("startCap", o.getStartCap());
        p.put("endCap", o.getEndCap());
        p.put("spans", new ArrayList<>());
        return p;
    }

    // ---------------------------------------------------------------------------------------------

    private static Object fragmentDelegate() {
        LocalMap map = new LocalMap();
        synchronized (LocalMapsRenderer.class) {
            MAPS.add(map);
        }
        final Context[] context = new Context[1];
        return proxyNamed("com.google.android.gms.maps.internal.IMapFragmentDelegate", (name, args) -> {
            switch (name) {
                case "onInflate": context[0] = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
                case "onCreateView": {
                    android.view.LayoutInflater inflater = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    map.view = new FrameLayout(inflater.getContext());
                    return ObjectWrapper.wrap(map.view);
                }
                case "getMap": return map.delegate;
                case "isReady": return true;
                // As with the real renderer, the map is handed over later on the main thread, not
                // inside the getMapAsync call.
                case "getMapAsync":
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callZzb(args[0], map.delegate));
                    return null;
                default: return null;
            }
        });
    }

    private static Object cameraUpdateFactory() {
        return proxyNamed("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", (name, args) -> {
            UnaryOperator<CameraPosition> op;
            switch (name) {
                case "newCameraPosition": op = c -> (CameraPosition) args[0]; break;
                case "newLatLng": op = c -> new CameraPosition((LatLng) args[0], c.zoom, c.tilt, c.bearing); break;
                case "newLatLngZoom": op = c -> new CameraPosition((LatLng) args[0], (Float) args[1], c.tilt, c.bearing); break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    op = c -> new CameraPosition(((LatLngBounds) args[0]).getCenter(), c.zoom, c.tilt, c.bearing); break;
                case "zoomIn": op = c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing); break;
                case "zoomOut": op = c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing); break;
                case "zoomTo": op = c -> new CameraPosition(c.target, (Float) args[0], c.tilt, c.bearing); break;
                case "zoomBy":
                case "zoomByWithFocus": op = c -> new CameraPosition(c.target, c.zoom + (Float) args[0], c.tilt, c.bearing); break;
                case "scrollBy":
                    op = c -> new CameraPosition(fromScreen(c, new Point(Math.round((Float) args[0]),
                            Math.round((Float) args[1])), 0, 0), c.zoom, c.tilt, c.bearing);
                    break;
                default: return null;
            }
            return ObjectWrapper.wrap(op);
        });
    }

    private static Object bitmapDescriptorFactory() {
        return proxyNamed("com.google.android.gms.internal.maps.zzi", (name, args) ->
                ObjectWrapper.wrap(args == null || args.length == 0 ? "default" : args[0]));
    }

    private static Object uiSettingsDelegate(Map<String, Object> state) {
        return proxyNamed("com.google.android.gms.maps.internal.IUiSettingsDelegate", (name, args) -> {
            if (name.startsWith("set")) {
                state.put(property(name, 3), args[0]);
                return null;
            }
            if (name.startsWith("is")) {
                Object v = state.get(property(name, 2));
                return v instanceof Boolean ? v : Boolean.TRUE;
            }
            return null;
        });
    }

    private static Object projection(LocalMap map) {
        return proxyNamed("com.google.android.gms.maps.internal.IProjectionDelegate", (name, args) -> {
            CameraPosition c = map.camera;
            int w = map.view == null ? 0 : map.view.getWidth(), h = map.view == null ? 0 : map.view.getHeight();
            switch (name) {
                case "fromScreenLocation": return fromScreen(c, ObjectWrapper.unwrap((IObjectWrapper) args[0]), w, h);
                case "toScreenLocation":
                case "toScreenLocationWithAltitude": return ObjectWrapper.wrap(toScreen(c, (LatLng) args[0], w, h));
                case "getVisibleRegion": {
                    LatLng nearLeft = fromScreen(c, new Point(0, h), w, h);
                    LatLng nearRight = fromScreen(c, new Point(w, h), w, h);
                    LatLng farLeft = fromScreen(c, new Point(0, 0), w, h);
                    LatLng farRight = fromScreen(c, new Point(w, 0), w, h);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                            new LatLngBounds(nearLeft, farRight));
                }
                default: return null;
            }
        });
    }

    // Web Mercator world coordinates of 256 * 2^zoom pixels.
    private static double worldSize(CameraPosition c) {
        return 256 * Math.pow(2, c.zoom);
    }

    private static double[] toWorld(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        double x = (p.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    // The camera's target is at the middle of a view of width x height pixels.
    static LatLng fromScreen(CameraPosition c, Point point, int width, int height) {
        double size = worldSize(c);
        double[] center = toWorld(c.target, size);
        double x = center[0] + point.x - width / 2.0;
        double y = center[1] + point.y - height / 2.0;
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    static Point toScreen(CameraPosition c, LatLng p, int width, int height) {
        double size = worldSize(c);
        double[] center = toWorld(c.target, size);
        double[] w = toWorld(p, size);
        return new Point((int) Math.round(w[0] - center[0] + width / 2.0),
                (int) Math.round(w[1] - center[1] + height / 2.0));
    }

    // ---------------------------------------------------------------------------------------------

    private interface Handler {
        Object call(String name, Object[] args) throws Exception;
    }

    private static Object proxyNamed(String type, Handler handler) {
        try {
            return proxy(Class.forName(type), handler);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object proxy(Class<?> type, Handler handler) {
        Binder binder = new Binder();
        return Proxy.newProxyInstance(LocalMapsRenderer.class.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder": return binder;
                        case "equals": if (method.getParameterCount() == 1 && method.getDeclaringClass() == Object.class) return self == args[0]; break;
                        case "hashCode": if (method.getDeclaringClass() == Object.class) return System.identityHashCode(self); break;
                        case "toString": if (method.getDeclaringClass() == Object.class) return type.getSimpleName() + "@local"; break;
                        default: break;
                    }
                    Object result = handler.call(method.getName(), args == null ? new Object[0] : args);
                    return result != null ? result : defaultValue(method.getReturnType());
                });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return 0;
    }

    private static String property(String method, int prefix) {
        String rest = method.substring(prefix);
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static void callZzb(Object target, Object... args) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals("zzb") && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(target, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }

    private static Object delegateOf(Object model) {
        try {
            Field f = model.getClass().getDeclaredField("zza");
            f.setAccessible(true);
            return f.get(model);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invokeStatic(Class<?> owner, String name, Object arg) throws ReflectiveOperationException {
        for (Method m : owner.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                m.invoke(null, arg);
                return;
            }
        }
        throw new NoSuchMethodException(owner.getName() + "." + name);
    }
}
