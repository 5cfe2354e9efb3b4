// Stand-in for the app's media APIs: the mp4 resolver (GET /mp4/{id}), the video files it points
// at (GET /videos/{id}.mp4, also what the download fetches), the profile-photo upload
// (POST /upload, multipart parts "description" and "file" -> {"link": ...}) and the files it
// stores (GET /uploads/{name}), plus the seed cover images (GET /images/{name}).
const http = require('http');
const fs = require('fs');
const path = require('path');
const busboy = require('busboy');

const base = process.env.MEDIA_URL;
const media = path.join(__dirname, 'media');
const uploads = path.join(__dirname, 'run', 'uploads');
fs.mkdirSync(uploads, { recursive: true });

const types = { '.png': 'image/png', '.mp4': 'video/mp4' };

function sendFile(res, file) {
  fs.stat(file, (err, st) => {
    if (err || !st.isFile()) { res.writeHead(404); return res.end(); }
    res.writeHead(200, { 'Content-Type': types[path.extname(file)] || 'application/octet-stream', 'Content-Length': st.size });
    fs.createReadStream(file).pipe(res);
  });
}

http.createServer((req, res) => {
  const url = decodeURIComponent(req.url.split('?')[0]);
  const parts = url.split('/');            // ['', dir, name]
  const name = path.basename(parts[2] || '');
  if (req.method === 'GET' && parts[1] === 'mp4') {
    const id = name;
    if (!fs.existsSync(path.join(media, 'videos', id + '.mp4'))) { res.writeHead(404); return res.end(); }
    res.writeHead(200, { 'Content-Type': 'text/plain' });
    return res.end(base + 'videos/' + id + '.mp4');
  }
  if (req.method === 'GET' && (parts[1] === 'videos' || parts[1] === 'images')) return sendFile(res, path.join(media, parts[1], name));
  if (req.method === 'GET' && parts[1] === 'uploads') return sendFile(res, path.join(uploads, name));
  if (req.method === 'POST' && parts[1] === 'upload') {
    let link = null;
    let saved = Promise.resolve();
    const bb = busboy({ headers: req.headers });
    bb.on('file', (field, stream, info) => {
      if (field !== 'file') return stream.resume();
      const file = path.basename(info.filename || 'upload');
      link = base + 'uploads/' + encodeURIComponent(file);
      const out = fs.createWriteStream(path.join(uploads, file));
      saved = new Promise((done) => out.on('close', done));
      stream.pipe(out);
    });
    bb.on('close', () => saved.then(() => {
      res.writeHead(link ? 200 : 400, { 'Content-Type': 'application/json' });
      res.end(JSON.stringify({ link }));
    }));
    return req.pipe(bb);
  }
  res.writeHead(404);
  res.end();
}).listen(Number(new URL(base).port), '127.0.0.1');
