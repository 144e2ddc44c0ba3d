#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies the sources of the build into target/build-src: the first-commit files named in
   build/sources.txt, every file added since (src/main/java) but those named in build/pending.txt
   (new classes that wait on others to compile), and the stand-ins in stubs/ (with BUILD_WHOLE set:
   every source, to list the errors of the files still out); likewise the tests
   of src/test/java into target/test-src.
2. Unpacks each AAR's classes into target/classes (test AARs into target/test-classes) and its
   res/ into target/aar-res, with the edits Debian's aapt v1 needs.
3. Runs aapt: R.java for com.renlenix.spotbroslib and for every library package, and the
   resource APK that Robolectric loads (target/test-classes/com/android/tools/test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.renlenix.spotbroslib'


def git(*args):
    return subprocess.run(['git', '-C', ROOT, *args], capture_output=True, text=True, check=True).stdout


def read_list(name):
    path = os.path.join(ROOT, name)
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def copy_sources():
    first = git('rev-list', '--max-parents=0', 'HEAD').split()[-1]
    first_files = set(git('ls-tree', '-r', '--name-only', first).splitlines())
    listed = read_list('build/sources.txt')
    pending = read_list('build/pending.txt')
    if os.environ.get('BUILD_WHOLE'):  # every source at once, to see the errors of the files still out
        listed = first_files
        pending = {p for p in pending if p.startswith('src/test/')}
    out = os.path.join(T, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for base in ('src/main/java', 'stubs'):
        for d, _, names in os.walk(os.path.join(ROOT, base)):
            for name in names:
                if not name.endswith(('.java', '.kt')):
                    continue
                path = os.path.relpath(os.path.join(d, name), ROOT)
                if (path in first_files and path not in listed) or path in pending:
                    continue
                dest = os.path.join(out, os.path.relpath(path, base))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(os.path.join(ROOT, path), dest)
                n += 1
    print(f'prepare: {n} source files in the build')
    tests = os.path.join(T, 'test-src')
    shutil.rmtree(tests, ignore_errors=True)
    for d, _, names in os.walk(os.path.join(ROOT, 'src/test/java')):
        for name in names:
            path = os.path.relpath(os.path.join(d, name), ROOT)
            if path not in pending:
                dest = os.path.join(tests, os.path.relpath(path, 'src/test/java'))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(os.path.join(ROOT, path), dest)


def fix_values(text):
    # aapt v1 reads neither <macro> nor the newer framework attributes that API 29 lacks.
    text = re.sub(r'<macro [^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<attr name="android:(lStar|[a-zA-Z]*[Ss]plash[a-zA-Z]*)"[^>]*/>', '', text)
    text = re.sub(r'<item name="android:(lStar|windowLayoutInDisplayCutoutMode)">[^<]*</item>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        seen = set()

        def once(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        body = re.sub(r'<attr [^>]*?name="([^"]+)"[^>]*/>', once, m.group(0))
        return re.sub(r'<attr [^>]*?name="(android:[^"]+)"[^>]*/>', r'<attr name="\1"/>', body)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text


# AARs built on the old support library, and the AndroidX names their classes and layouts are moved
# to, as Jetifier does in a Gradle build (a class's inner classes follow it).
JETIFY = ('album-', 'ucrop-')
ANDROIDX = {
    'android/arch/lifecycle/': 'androidx/lifecycle/',
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/design/R': 'com/google/android/material/R',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/BottomSheetDialog': 'com/google/android/material/bottomsheet/BottomSheetDialog',
    'android/support/design/widget/Snackbar': 'com/google/android/material/snackbar/Snackbar',
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/v4/app/FragmentActivity': 'androidx/fragment/app/FragmentActivity',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v4/graphics/drawable/DrawableCompat': 'androidx/core/graphics/drawable/DrawableCompat',
    'android/support/v4/view/MotionEventCompat': 'androidx/core/view/MotionEventCompat',
    'android/support/v4/view/PagerAdapter': 'androidx/viewpager/widget/PagerAdapter',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v7/app/': 'androidx/appcompat/app/',
    'android/support/v7/view/': 'androidx/appcompat/view/',
    'android/support/v7/widget/CardView': 'androidx/cardview/widget/CardView',
    'android/support/v7/widget/GridLayoutManager': 'androidx/recyclerview/widget/GridLayoutManager',
    'android/support/v7/widget/LinearLayoutManager': 'androidx/recyclerview/widget/LinearLayoutManager',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/v7/widget/StaggeredGridLayoutManager': 'androidx/recyclerview/widget/StaggeredGridLayoutManager',
    'android/support/v7/widget/': 'androidx/appcompat/widget/',
}


def androidx_name(name):
    for old in sorted(ANDROIDX, key=len, reverse=True):
        if name.startswith(old) and (old.endswith('/') or name[len(old):len(old) + 1] in ('', '$')):
            return ANDROIDX[old] + name[len(old):]
    return name


def jetify_class(data):
    """The class file with its support library (and architecture components) names, strings of its
    constant pool, moved to AndroidX."""
    out, i, count = [data[:10]], 10, int.from_bytes(data[8:10], 'big')
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            text = re.sub(rb'android/(support|arch)/[\w/$]+', lambda m: androidx_name(m.group(0).decode()).encode(),
                          data[i + 3:i + 3 + n])
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + n
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
            k += 1 if tag in (5, 6) else 0
        k += 1
    out.append(data[i:])
    return b''.join(out)


def unpack_aars():
    stamp = os.path.join(T, 'aars.stamp')
    res_root = os.path.join(T, 'aar-res')
    listing = os.path.join(T, 'aar-classes.txt')
    if os.path.exists(stamp) and os.path.exists(listing) and os.path.getmtime(stamp) >= max(
            os.path.getmtime(os.path.join(ROOT, 'pom.xml')), os.path.getmtime(os.path.abspath(__file__))):
        return
    library_classes = []
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(os.path.join(T, 'aar-assets'), ignore_errors=True)
    main = set(os.listdir(os.path.join(T, 'aars')))
    test = set(os.listdir(os.path.join(T, 'aars-test'))) - main
    for folder, names, classes in (('aars', main, 'classes'), ('aars-test', test, 'test-classes')):
        for name in sorted(names):
            with zipfile.ZipFile(os.path.join(T, folder, name)) as aar:
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with aar.open(entry) as jar_file, zipfile.ZipFile(jar_file) as jar:
                            for member in jar.namelist():
                                if member.endswith('/') or member.endswith('module-info.class'):
                                    continue
                                jar.extract(member, os.path.join(T, classes))
                                if name.startswith(JETIFY) and member.endswith('.class'):
                                    path = os.path.join(T, classes, member)
                                    data = open(path, 'rb').read()
                                    open(path, 'wb').write(jetify_class(data))
                                if classes == 'classes':
                                    library_classes.append(member)
                if classes != 'classes':
                    continue
                lib = os.path.join(res_root, name[:-4])
                for entry in aar.namelist():
                    # The libraries' assets (the phone-number metadata), read through the AssetManager.
                    if entry.startswith('assets/') and not entry.endswith('/'):
                        path = os.path.join(T, 'aar-assets', entry[len('assets/'):])
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as out:
                            out.write(aar.read(entry))
                    if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                        m = re.match(r'res/[a-z]+-[^/]*v(\d+)[^/]*/', entry)
                        if m and int(m.group(1)) > 29:
                            continue
                        aar.extract(entry, lib)
                xmls = [os.path.join(d, f) for d, _, files in os.walk(os.path.join(lib, 'res')) for f in files if f.endswith('.xml')]
                texts = {p: open(p, encoding='utf-8').read() for p in xmls}
                macros = dict(m for t in texts.values() for m in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
                for p, s in texts.items():
                    for _ in range(3):
                        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
                    if name.startswith(JETIFY):
                        s = re.sub(r'android\.support\.[\w.]+',
                                   lambda m: androidx_name(m.group(0).replace('.', '/')).replace('/', '.'), s)
                    open(p, 'w', encoding='utf-8').write(fix_values(s))
    open(listing, 'w').write('\n'.join(library_classes) + '\n')
    open(stamp, 'w').close()


def remove_stale_classes():
    # The project's classes of an earlier build would let a file compile against a class that has left
    # the build: only the libraries' classes stay in target/classes between builds.
    keep = set(open(os.path.join(T, 'aar-classes.txt')).read().split())
    out = os.path.join(T, 'classes')
    for d, _, names in os.walk(out):
        for name in names:
            path = os.path.join(d, name)
            if name.endswith('.class') and os.path.relpath(path, out) not in keep:
                os.remove(path)


def lib_order():
    """Library res folders, those with more resources (the dependents, mostly) first."""
    root = os.path.join(T, 'aar-res')
    libs = [os.path.join(root, n) for n in os.listdir(root) if os.path.isdir(os.path.join(root, n, 'res'))]
    return sorted(libs, key=lambda p: (-os.path.getsize(os.path.join(p, 'R.txt')) if os.path.exists(os.path.join(p, 'R.txt')) else 0, p))


def run_aapt():
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    libs = lib_order()
    for lib in libs:
        cmd += ['-S', os.path.join(lib, 'res')]
    cmd += ['-S', declare_ids([os.path.join(ROOT, 'src/main/res')] + [os.path.join(l, 'res') for l in libs])]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if os.path.isdir(os.path.join(T, 'aar-assets')):
        cmd += ['-A', os.path.join(T, 'aar-assets')]
    cmd += ['--output-text-symbols', symbols, '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('prepare: aapt failed')
    write_library_r(libs, gen, os.path.join(symbols, 'R.txt'))
    cfg = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f"android_merged_manifest={os.path.join(ROOT, 'src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
                f"android_custom_package={APP_PACKAGE}\n")


def declare_ids(res_dirs):
    """aapt v1 wants every @id/ name that a library refers to declared somewhere."""
    names = set()
    for res in res_dirs:
        for d, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml'):
                    names.update(re.findall(r'@id/([\w.]+)', open(os.path.join(d, f), encoding='utf-8').read()))
    out = os.path.join(T, 'ids-res')
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values/ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'  <item type="id" name="{n}"/>\n' for n in sorted(names)) + '</resources>\n')
    return out


# Framework attributes newer than the API 29 framework aapt links against: fix_values drops them,
# yet library code reads their styleable indices (ColorStateListItem_android_lStar) on newer SDKs.
NEWER_FRAMEWORK_ATTRS = {'lStar': 0x01010647}


def add_newer_framework_attrs(libs, ids):
    """Put each dropped framework attribute back into the library styleables that list it."""
    fields = {}
    for lib in libs:
        rtxt = os.path.join(lib, 'R.txt')
        if not os.path.exists(rtxt):
            continue
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and parts[0] == 'int' and parts[1] == 'styleable':
                fields.setdefault(parts[2], None)
    for name in fields:
        m = re.match(r'(\w+)_android_(\w+)$', name)
        if not m or m.group(2) not in NEWER_FRAMEWORK_ATTRS or ('styleable', name) in ids:
            continue
        sty = m.group(1)
        if ('styleable', sty) not in ids:
            continue
        old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', ids[('styleable', sty)][1])]
        new = sorted(old + [NEWER_FRAMEWORK_ATTRS[m.group(2)]])
        for (typ, f), (kind, value) in list(ids.items()):
            if typ == 'styleable' and kind == 'int' and f.startswith(sty + '_') and f[len(sty) + 1:].count('_') >= 0:
                i = int(value)
                if i < len(old) and f in fields:
                    ids[(typ, f)] = (kind, str(new.index(old[i])))
        ids[('styleable', sty)] = ('int[]', '{ ' + ', '.join('0x%08x' % v for v in new) + ' }')
        ids[('styleable', name)] = ('int', str(new.index(NEWER_FRAMEWORK_ATTRS[m.group(2)])))


def write_library_r(libs, gen, app_symbols):
    ids = {}
    for line in open(app_symbols):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        ids[(typ, name)] = (kind, value)
    add_newer_framework_attrs(libs, ids)
    for lib in libs:
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        rtxt = os.path.join(lib, 'R.txt')
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package == APP_PACKAGE:
            continue
        by_type = {}
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) < 4 or (parts[1], parts[2]) not in ids:
                continue
            by_type.setdefault(parts[1], []).append(parts[2])
        body = []
        for typ, names in sorted(by_type.items()):
            body.append(f'  public static final class {typ} {{')
            for name in names:
                kind, value = ids[(typ, name)]
                if kind == 'int[]':
                    body.append(f'    public static final int[] {name} = {{ {value.strip("{} ")} }};')
                else:
                    body.append(f'    public static final int {name} = {value};')
            body.append('  }')
        d = os.path.join(gen, *package.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {package};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')


if __name__ == '__main__':
    os.makedirs(T, exist_ok=True)
    copy_sources()
    unpack_aars()
    remove_stale_classes()
    run_aapt()
