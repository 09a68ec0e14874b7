
// Encrypts the video id {id_video_embed} with the same key and iv the page was decrypted with; the
// script's value is the ajax path, the decrypted page parameters {params} following the alias.
'/encrypt-ajax.php?id=' + CryptoJS.AES.encrypt('{id_video_embed}', CryptoJS.enc.Utf8.parse('{body-container}'), {
    iv: CryptoJS.enc.Utf8.parse('{div-container}')
}).toString() + '&alias={params}';
