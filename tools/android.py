#!/usr/bin/env python3
"""Android build steps the Maven build calls (no Android Gradle plugin here).

  aars <aar dir> <classes out> <res out>   unzip AARs: classes (+ libs/*.jar) into <classes out>,
                                           res (rewritten for aapt v1) into <res out>/<name>/res + packages.txt
  aapt <app dir> <target dir> <aar res>    R classes, resources.ap_ and BuildConfig from Debian's aapt v1
  check-r <libs jar> <classes dir>         every R field the library classes read exists in the R classes
"""
import io, os, re, shutil, struct, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def aars(aar_dir, classes_out, res_out):
    os.makedirs(classes_out, exist_ok=True)
    shutil.rmtree(res_out, ignore_errors=True)
    os.makedirs(res_out)
    packages = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            jars = [n for n in aar.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
            for j in jars:
                with zipfile.ZipFile(io.BytesIO(aar.read(j))) as cj:
                    for e in cj.infolist():
                        if e.is_dir() or e.filename.endswith('module-info.class') or \
                                re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', e.filename):
                            continue
                        cj.extract(e, classes_out)
            res = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            pkg = re.search(rb'package="([^"]+)"', aar.read('AndroidManifest.xml')).group(1).decode()
            out = os.path.join(res_out, name[:-4])
            ids = set()
            for n in res:
                data = aar.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', text))
                    data = rewrite(text).encode('utf-8')
                p = os.path.join(out, n)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                with open(p, 'wb') as f:
                    f.write(data)
            if ids:  # aapt v1: an id referenced as @id/x before any @+id/x must be declared first
                os.makedirs(os.path.join(out, 'res/values'), exist_ok=True)
                with open(os.path.join(out, 'res/values/aapt_declared_ids.xml'), 'w') as f:
                    f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
            packages.append(f'{name[:-4]} {pkg}')
    with open(os.path.join(res_out, 'packages.txt'), 'w') as f:
        f.write('\n'.join(packages) + '\n')


def rewrite(text):
    """Newer resource syntax that aapt v1 rejects."""
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    def styleable(m):
        seen = set()
        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''  # duplicate attr in one styleable
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
        return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def ensure_aapt():
    if shutil.which('aapt') and os.path.exists(FRAMEWORK):
        return
    print('[android.py] installing aapt and android-framework-res (apt-get)', flush=True)
    env = dict(os.environ, DEBIAN_FRONTEND='noninteractive')
    subprocess.run(['apt-get', 'update', '-qq'], check=True, env=env)
    subprocess.run(['apt-get', 'install', '-y', '-qq', 'aapt', 'android-framework-res'], check=True, env=env)


def aapt(app_dir, target, aar_res):
    ensure_aapt()
    manifest = os.path.join(app_dir, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(app_dir, 'src/main/res')
    gen = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = [l.split() for l in open(os.path.join(aar_res, 'packages.txt')) if l.strip()]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for name, _ in libs:
        cmd += ['-S', os.path.join(aar_res, name, 'res')]
    pkgs = sorted({p for _, p in libs} - {'ru.pritario.qr'})
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(pkgs), '-F', os.path.join(target, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'BuildConfig.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class BuildConfig {{\n'
                f'  public static final boolean DEBUG = true;\n'
                f'  public static final String APPLICATION_ID = "{pkg}";\n'
                f'  public static final String BUILD_TYPE = "debug";\n'
                f'  public static final int VERSION_CODE = 1;\n'
                f'  public static final String VERSION_NAME = "1.0";\n}}\n')


def parse_class(data):
    """(Fieldrefs as (class, name), own field names) of a class file."""
    n = struct.unpack('>H', data[8:10])[0]
    pool, i, k = {}, 10, 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            pool[k] = ('u', data[i + 3:i + 3 + ln].decode('utf-8', 'replace')); i += 3 + ln
        elif tag in (7, 8, 16, 19, 20):
            pool[k] = (tag, struct.unpack('>H', data[i + 1:i + 3])[0]); i += 3
        elif tag == 15:
            i += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pool[k] = (tag, struct.unpack('>HH', data[i + 1:i + 5])); i += 5
        elif tag in (5, 6):
            i += 9; k += 1
        else:
            raise ValueError(tag)
        k += 1
    refs = [(pool[pool[v[0]][1]][1], pool[pool[v[1]][1][0]][1]) for tag, v in pool.values() if tag == 9]
    i += 6
    i += 2 + 2 * struct.unpack('>H', data[i:i + 2])[0]
    own, nf = set(), struct.unpack('>H', data[i:i + 2])[0]
    i += 2
    for _ in range(nf):
        own.add(pool[struct.unpack('>H', data[i + 2:i + 4])[0]][1])
        i += 8
        for _ in range(struct.unpack('>H', data[i - 2:i])[0]):
            i += 6 + struct.unpack('>I', data[i + 2:i + 6])[0]
    return refs, own


def check_r(libs_jar, r_classes_dir):
    """Every R field that library bytecode reads must exist in the R classes aapt made (a wrong library version
    or a lost aapt rewrite shows here before it shows as a NoSuchFieldError at run time)."""
    have, missing, count = {}, set(), 0
    with zipfile.ZipFile(libs_jar) as jar:
        for f in jar.namelist():
            if f.endswith('.class'):
                for cls, name in parse_class(jar.read(f))[0]:
                    if re.search(r'/R\$[a-z]+$', cls):
                        if cls not in have:
                            p = os.path.join(r_classes_dir, cls + '.class')
                            have[cls] = parse_class(open(p, 'rb').read())[1] if os.path.exists(p) else set()
                        count += 1
                        if name not in have[cls]:
                            missing.add(f'{cls}.{name}')
    for m in sorted(missing):
        print('missing R field:', m)
    print(f'[android.py] check-r: {count} R field reads in library classes, {len(missing)} missing')
    return not missing


if __name__ == '__main__':
    cmd, args = sys.argv[1], sys.argv[2:]
    if cmd == 'aars':
        aars(*args)
    elif cmd == 'aapt':
        aapt(*args)
    elif cmd == 'check-r':
        sys.exit(0 if check_r(*args) else 1)
    else:
        sys.exit(__doc__)
